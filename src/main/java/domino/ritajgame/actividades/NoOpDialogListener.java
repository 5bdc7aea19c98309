/*
 * Dialog button listener whose click does nothing, so pressing the button only dismisses the
 * dialog.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final InicioActivity activity;

    NoOpDialogListener(InicioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
