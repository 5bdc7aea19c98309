package domino.ritajgame.actividades;

import donnaipe.billing.util.BillingResult;
import donnaipe.billing.util.SetupFinishedListener;

/**
 * Cuando está disponible el cliente, el compraHelper
 * comprueba si hay suscripción a la versión sin anuncios.
 * 
 */
class InventoryListener implements SetupFinishedListener {

	final InicioActivity activity;
	
	InventoryListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
        
		// A failed setup and a released helper get identical cleanup: the pending flag, the
		// progress bar and the buttons.
		if (!result.isSuccess()) {
			// Se resetea el flag de compra pendiente y actualizamos botones.
        	activity.purchasePending = false;
			InicioActivity.access$3400(activity, true);
        	activity.updateButtons();
        	return;
        }
        
        if (activity.compraHelper == null) {
        	activity.purchasePending = false;
			InicioActivity.access$3400(activity, true);
        	activity.updateButtons();
        	return;
        }

		// Todo OK => se consulta el inventario.
        activity.compraHelper.queryInventory(activity.compraDoneListener);
	}
}
