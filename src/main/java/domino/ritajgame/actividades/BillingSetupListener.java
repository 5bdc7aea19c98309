package domino.ritajgame.actividades;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import domino.ritajgame.R;
import donnaipe.billing.util.BillingResult;
import donnaipe.billing.util.Inventory;
import donnaipe.billing.util.InventoryQueryListener;
import donnaipe.billing.util.Purchase;

/**
 * Al terminar la consulta del inventario se determina si se ha adquirido
 * la versión sin anuncios y si hay una partida grabada pendiente.
 * 
 */
class BillingSetupListener implements InventoryQueryListener {

	final InicioActivity activity;
	
	BillingSetupListener(InicioActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInventoryQueried(BillingResult result, Inventory inventory) {

        // With the helper already released, the inventory is not read. The same cleanup as a
        // failed query is done instead.
        if (activity.compraHelper == null) {
        	activity.purchasePending = false;
        	InicioActivity.access$3400(activity, true);
        	activity.updateButtons();
        	return;
        }
        
        if (result.isFailure()) {
        	// Fallo.
        	activity.purchasePending = false;
        	InicioActivity.access$3400(activity, true);
        	activity.updateButtons();
		} 
        else {
        	// adFree is set only on a successful query. On failure it keeps its previous value.
        	Purchase sku = inventory.getPurchase("domino.donnaipe.subs.quitar_anuncios");
        	
        	// Presencia de la suscripción a la versión sin anuncios.
        	activity.adFree = (sku != null);

   			InicioActivity.access$3400(activity, false);

        	// Cotejamos si hay partida pendiente antes de habilitar los botones.
			SharedPreferences prefs = 
					activity.getSharedPreferences("DominoSaveGameFILE", 0); 
			
			// While this dialog is open, purchasePending and the buttons are left as they are.
			// Only the decline path resets them.
			if (prefs.getBoolean("partida_grabada", false)) {
				String s1 = activity.getResources().getString(R.string.titulo_recuperar_partida); 
				String s2 = activity.getResources().getString(R.string.mensaje_recuperar_partida);
				
				// Ofrecemos al usuario recuperar la partida inconclusa.
				AlertDialog dialog = new AlertDialog.Builder(activity)
				    .setTitle(s1)
				    .setMessage(s2)
				    .setCancelable(false)
				    .setPositiveButton(R.string.no, new ResumeDeclineListener(this, prefs))
				    .setNegativeButton(R.string.si, new StartGameListener(this))
				    .create();

				// The positive button is labelled no and discards the save, and the negative is
				// labelled yes and resumes. Back cannot dismiss the dialog.
				dialog.show();
			} 
			else {
				// Se muestra el diálogo cuando el contador de sesiones es múltiplo de 17.
				if (activity.countSesiones % 17 == 0) {
					// Shown when countSesiones is 0, 17, 34 and so on.
					activity.showOtherGamesDialog();
				}
				
		    	// Se resetea el flag de la compra.
				activity.purchasePending = false;
				
				// Y se actualiza la barra de acciones.
				activity.updateButtons();
			}
		}
	}
}
