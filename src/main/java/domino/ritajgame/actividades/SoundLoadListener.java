package domino.ritajgame.actividades;

import android.media.SoundPool;

/** Carga los audios de forma recursiva.
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    private final int[] soundIds;
    private final int soundIndex;

    final DominoActivity activity;

    /** Constructor pasando por parámetro el índice
     * del sonido cargado y el array de ids.
     *
     * @param soundIndex el índice del sonido.
     */
    SoundLoadListener(DominoActivity activity, int soundIndex, int[] soundIds) {

    	this.activity = activity;
    	this.soundIndex = soundIndex;
    	this.soundIds = soundIds;
    }

    /** No se usan los parámetros.
     * Si no se ha cargado aún el noveno sonido,
     * carga el siguiente (llamada recursiva).
     * En otro caso invoca onChanged.
     *
     * @param soundPool el objeto sonido (no se usa).
     * @param sampleId el id del sonido en el pool.
     * @param status el código del resultado.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        // Loads are chained one at a time. Each completion loads soundIndex + 1, and after index 8
        // (the ninth sound) onChanged runs once. The status is not checked, so a failed load still
        // advances.
        if (activity.soundCount == this.soundIndex + 1) {
            activity.onChanged();
        }
        else {
        	activity.loadSound(this.soundIndex + 1, this.soundIds);
        }
    }
}
