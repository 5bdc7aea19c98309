package domino.ritajgame.actividades;

/** Renueva flags e indicadores activos.
 */
class ResetFlagsRunnable implements Runnable {

    final InicioActivity activity;

    /** Constructor.
     *
     */
    ResetFlagsRunnable(InicioActivity activity) {

    	this.activity = activity;
    }

    /** Renueva flags e indicadores activos, y
     * se actualizan los botones en la barra de menú.
     */
    @Override
    public void run() {
        // Both flags are cleared before updateButtons, so the buttons reflect neither loading nor
        // a pending purchase.
        activity.loading = false;
        activity.purchasePending = false;
        activity.updateButtons();
    }
}
