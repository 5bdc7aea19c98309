/*
 * Handles the end of the no-ads subscription purchase. With no helper, a failed result or a
 * payload that differs from the stored one, it clears purchasePending and refreshes the buttons. A
 * failure is also logged and reported to the user. A matching purchase of the no-ads SKU is
 * logged, confirmed to the user and sets adFree before the flag is cleared.
 */
package domino.ritajgame.actividades;

import com.google.android.gms.analytics.HitBuilders;

import domino.ritajgame.R;
import donnaipe.billing.util.BillingResult;
import donnaipe.billing.util.Purchase;
import donnaipe.billing.util.PurchaseFinishedListener;

/**
 * Al terminar la compra se resetea el flag de compra pendiente.
 * 
 */
class PurchaseListener implements PurchaseFinishedListener {

	final InicioActivity activity;
	
	PurchaseListener(InicioActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares the developer payload returned with the purchase against the one the activity
	 * stored when it started the purchase.
	 */
	private boolean matchesSku(Purchase purchase) {
		if (purchase.getPayload().equals(activity.purchasePayload)) {
			return true;
		}
		return false;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {

        // With no compraHelper the result is ignored, and only the pending flag and the buttons
        // are reset.
        if (activity.compraHelper == null) {
        	activity.purchasePending = false;
        	activity.updateButtons();
        	return;
        }
        
        if (result.isFailure()) {			
        	// Fallo.
			// Se registra el fallo de compra.
			((DominoApp)activity.getApplication())
					.getTracker().send(new HitBuilders.EventBuilder().setCategory("Dominó")
					.setAction("Compra fallada")
					.setLabel("Compra subscripción sin anuncios fallada")
					.build());
        	
        	InicioActivity.access$3000(activity, activity.getResources().getString(R.string.subscripcion_no_comprada));
        	
        	// Se resetea el flag de compra pendiente.
        	activity.purchasePending = false;
        	activity.updateButtons();
        	return;
        }
        
        // The payload is checked before the SKU, so a purchase with an unexpected payload is
        // ignored even if its SKU is the no-ads one.
        if (!matchesSku(purchase)) {
        	activity.purchasePending = false;
        	activity.updateButtons();
			return;
		}
		
		if (purchase.getSku().equals("domino.donnaipe.subs.quitar_anuncios")) {
			// Se registra la compra realizada.
			((DominoApp)activity.getApplication())
			    .getTracker().send(new HitBuilders.EventBuilder().setCategory("Dominó")
				        .setAction("Compra completada")
				        .setLabel("Subscripción sin anuncios comprada")
				        .build());
			
			InicioActivity.access$3000(activity, activity.getResources().getString(R.string.subscripcion_comprada));
			
			activity.adFree = true;
	
			// Ya no hay compra pendiente y actualizamos botones.
			activity.purchasePending = false;
			activity.updateButtons();
		}
	}
}
