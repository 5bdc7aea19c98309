package domino.ritajgame.actividades;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;

class InicioFacebookAdListener implements com.facebook.ads.q {

	final InicioActivity activity;

	InicioFacebookAdListener(InicioActivity activity) {
		this.activity = activity;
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

	@Override
	public void d(a_2 ad) {
		// Only this callback starts playIntent. The others, including the error one, are empty.
		activity.startActivity(activity.playIntent);
	}
}
