/*
 * An ImageView that shows one domino tile. setFicha stores the Tile and displays the drawable
 * whose resource name is the tile's label. clearFicha drops the tile and shows the drawable named
 * "ficha".
 */
package domino.ritajgame.board;

import android.content.Context;
import android.widget.ImageView;

import domino.ritajgame.model2.Tile;

public class FichaView extends ImageView {
	
	private Tile ficha;
	private String packageName;
	
	public FichaView(Context context) {
		super(context);
		initPackageName(context);
	}
	
	private void initPackageName(Context context) {
		packageName = context.getPackageName();
	}
	
	public void clearFicha(){
		ficha = null;
		int id = getResources().getIdentifier("ficha", "drawable",
					packageName);
		this.setImageResource(id);
	}
	
	public Tile getFicha() {
		return ficha;
	}

	public void setFicha(Tile ficha) {
		this.ficha = ficha;
		// getIdentifier looks the label up in the package name cached by the constructor, and it
		// returns 0 when no drawable has that name.
		int id = getResources().getIdentifier(this.ficha.getLabel(), "drawable",
				packageName);
		this.setImageResource(id);
	}
}
