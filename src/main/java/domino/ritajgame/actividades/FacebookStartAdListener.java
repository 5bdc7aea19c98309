package domino.ritajgame.actividades;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;

class FacebookStartAdListener implements com.facebook.ads.q {

	final StartGameListener parent;

	FacebookStartAdListener(StartGameListener parent) {
		this.parent = parent;
	}

	@Override
	public void a(a_2 ad) {
	}

	@Override
	public void a(a_2 ad, b_2 error) {
	}

	@Override
	public void b(a_2 ad) {
	}

	@Override
	public void c(a_2 ad) {
	}

	/**
	 * Only this callback starts the game. The others, including the error one, are empty.
	 */
	@Override
	public void d(a_2 ad) {
		parent.parent.activity.startActivity(parent.parent.activity.playIntent);
	}
}
