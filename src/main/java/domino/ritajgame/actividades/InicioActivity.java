/*
 * Runs the main menu. It wires up the menu buttons, opens the game, statistics and tutorial
 * screens, handles Google Play Games sign-in, sells an ad-free subscription through BillingHelper
 * and decides when to show an interstitial ad before a game. While loading or purchasePending is
 * true, updateButtons() shows the wait screen and disables every button. The sign-in callbacks and
 * onActivityResult() clear those flags and refresh the screen. Shared preferences carry state
 * between runs: "init" keeps the session count and the news-shown flag, and "DominoConfigFILE"
 * keeps the ad-free counter and the time of the last interstitial.
 */
package domino.ritajgame.actividades;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameActivity;

import domino.ritajgame.R;
import domino.ritajgame.util.Ajustes;
import domino.ritajgame.util.PlanNotificacionService;
import donnaipe.billing.util.BillingHelper;
import donnaipe.billing.util.InventoryQueryListener;
import donnaipe.billing.util.PurchaseFinishedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class InicioActivity extends BaseGameActivity implements View.OnClickListener
{

	/**
	 * Every id here gets this activity as its click listener in onCreate(). updateButtons()
	 * disables them all while waiting and re-enables them together.
	 */
	private static final int buttonIds[] =
		{ R.id.boton_sin_anuncios,
			R.id.boton_jugar,
			R.id.boton_clasif,
			R.id.boton_hitos,
			R.id.boton_estad,
			R.id.boton_conectar,
			R.id.boton_novedades,
			R.id.boton_tut,
			R.id.boton_signin,
			R.id.boton_signout };

	/**
	 * Controls whether ads and the ad-free button are shown. actualizBotonesContador() sets it
	 * from the stored counter, and it is passed to the game and statistics screens as an extra.
	 */
	boolean adFree = false;
	BillingHelper compraHelper;

	// Next two vars used in purchases
	boolean purchasePending;
	/**
	 * Developer payload sent with the purchase flow. onClick() builds it from the device id and
	 * the current time.
	 */
	String purchasePayload;
	// Callback for when a purchase is finished
	private PurchaseFinishedListener compraFinishListener = new PurchaseListener(this);

	/**
	 * onSignInFailed() clears loading and refreshes the buttons. onSignInSucceeded() does the same
	 * and also loads the player data.
	 */
	@Override
	public void onSignInFailed()
	{
		loading = false;
		updateButtons();
	}

	@Override
	public void onSignInSucceeded()
	{
		loading = false;
		updateButtons();
		// loading is already cleared at this point. Reading the stored stats and requesting the
		// leaderboard score start afterwards and do not hold the wait screen.
		loadPlayerData();
	}

	InventoryQueryListener compraDoneListener = new BillingSetupListener(this);

	/**
	 * Static wrapper that shows s in this activity's single-button message dialog.
	 */
	static void access$3000(InicioActivity activity, String s)
	{
		activity.mostrarMensaje(s);
	}

	/**
	 * True only for a non-null response whose status code is 0 and whose score is non-null.
	 */
	private boolean mensajeOk(
			Leaderboards.LoadPlayerScoreResult resp)
	{
		return resp != null && resp.getStatus().getStatusCode() == 0
			&& resp.getScore() != null;
	}

	/**
	 * Static wrapper around mensajeOk() for code that holds the activity as a parameter.
	 */
	static boolean hasScore(InicioActivity activity, Leaderboards.LoadPlayerScoreResult resp)
	{
		return activity.mensajeOk(resp);
	}

	/**
	 * Static wrapper that runs actualizBotonesContador(log) on the given activity.
	 */
	static void access$3400(InicioActivity activity, boolean log)
	{
		activity.actualizBotonesContador(log);
	}

	private void mostrarMensaje(String mensaje)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mensaje);
		builder.setNeutralButton("OK", null);
		builder.create().show();
	}

	// Actualiza el contador de compras
	private void actualizBotonesContador(boolean log)
	{
		// The "val" counter lives in DominoConfigFILE. With log false it is rewritten from adFree:
		// set to 2 when ad-free, removed otherwise.
		SharedPreferences mys = getSharedPreferences("DominoConfigFILE", 0);
		SharedPreferences.Editor mEditor = mys.edit();

		if (!log)
		{
			if (adFree)
			{
				mEditor.putInt("val", 2);
				mEditor.commit();
			}
			else
			{
				mEditor.remove("val");
				mEditor.commit();
			}
		}
		else
		{
			// With log true the counter is consumed. A stored 2 gives adFree and leaves 1, then 1
			// gives adFree and leaves 0, then 0 (or a missing key, read as -1) clears adFree and
			// removes the key. Starting from 2, two such calls keep the player ad-free before a
			// log false call has to store 2 again.
			int countVal = mys.getInt("val", -1);
			if (countVal > 0 && countVal < 3)
			{
				adFree = true;
				countVal = countVal - 1;
				mEditor.putInt("val", countVal);
				mEditor.commit();
			}
			else
			{
				adFree = false;
				mEditor.remove("val");
				mEditor.commit();
			}
		}
	}

	// Loads the saved statistics and the player's score on the leaderboard
	private void loadPlayerData()
	{
		// A new store is created on each successful sign-in, so the stats are read from the file
		// again rather than kept from an earlier load.
		dataStore = new GameDataStore();
		dataStore.load(this);
		// The leaderboard result is handed to ScoreResultListener, which receives a reference to
		// this activity.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(), getString(R.string.marcador_dominometro),
				2, 0).setResultCallback(new ScoreResultListener(this));
	}

	/**
	 * Null until the first successful sign-in runs loadPlayerData().
	 */
	GameDataStore dataStore;
	InterstitialAd interstitial;
	com.facebook.ads.InterstitialAd facebookAd;

	Intent playIntent;
	/**
	 * Counts how many times onCreate() has run; the value is read from and written back to the
	 * "init" preferences. showInterAd() uses it to scale the chance of showing an ad.
	 */
	int countSesiones;
	/**
	 * Created in onCreate() after the first updateButtons() call. updateButtons() touches it only
	 * in its non-waiting branch.
	 */
	private Handler manejador;
	/**
	 * Set true in onCreate(), onStart() and onStop(), and cleared by the sign-in callbacks.
	 */
	boolean loading;

	@Override
	protected void onActivityResult(int requestCode, int respCode, Intent intent)
	{
		// With the helper already disposed there is nothing to pass the result to, so the pending
		// purchase is simply cleared.
		if (compraHelper == null)
		{
			purchasePending = false;
			updateButtons();
		}
		else if (!compraHelper.handleActivityResult(requestCode, respCode, intent))
			super.onActivityResult(requestCode, respCode, intent);
		else
		{
			// The helper handled the purchase result, so the wait screen can go. Results it does
			// not handle go to the base class and leave purchasePending unchanged.
			purchasePending = false;
			updateButtons();
		}
	}

	// Decides whether an interstitial ad is shown before starting a game
	final boolean showInterAd()
	{
		// Worked case, assuming the player is not ad-free and the last ad was more than 75000 ms
		// (75 s) ago. With more than 100 sessions, nextInt(3) gives 0, 1 or 2 and two of those
		// pass val > 0, about a 2 in 3 chance. With 41 to 100 sessions, nextInt(2) passes only on
		// 1, about 1 in 2. With 40 or fewer sessions, val stays -1 and no ad is shown.
		boolean res = false;
		if (!adFree)
		{
			SharedPreferences mys = getSharedPreferences("DominoConfigFILE", 0);
			// A missing timestamp reads as 0, so the gap is huge and the first check always clears
			// the 75 s limit.
			long timestamp = mys.getLong("timestamp_anuncio", 0);
			Date fecha = new Date();
			long difTiempo = fecha.getTime() - timestamp;

			if (difTiempo > 75000)
			{
				int val = -1;
				if (countSesiones > 100)
					val = new Random().nextInt(3);
				else if (countSesiones > 40)
					val = new Random().nextInt(2);

				if (val > 0)
					res = true;
			}
		}
		return res;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.boton_sin_anuncios:
				if (!compraHelper.subscriptionsSupported())
					mostrarMensaje(getResources().getString(R.string.subscripcion_no_disponible));
				else
				{
					((DominoApp) getApplication()).getTracker()
							.send(new HitBuilders.EventBuilder().setCategory("Dominó").setAction("Compra iniciada")
									.setLabel("Iniciada compra subscripción sin anuncios").build());

					// The payload is a UUID whose high bits are the hash of the device's
					// ANDROID_ID and whose low bits are the hash of the current date string, so
					// attempts made in different seconds get different payloads.
					String TEMP_ID = Settings.Secure.getString(getContentResolver(),
							Settings.Secure.ANDROID_ID);

					Date tiempo = new Date();
					String androidId = new UUID(TEMP_ID.hashCode(), tiempo.toString().hashCode()).toString();
					purchasePayload = androidId;

					// Set before launching so updateButtons() keeps the wait screen up until
					// onActivityResult() clears the flag.
					purchasePending = true;
					updateButtons();

					// The result comes back through onActivityResult(), which hands it to
					// compraHelper. compraFinishListener receives the outcome.
					compraHelper.launchPurchaseFlow(this, "domino.donnaipe.subs.quitar_anuncios",
							"subs", 10001, compraFinishListener, purchasePayload);
				}
				break;
			case R.id.boton_signin:
				beginUserInitiatedSignIn();
				break;
			case R.id.boton_clasif:
				if (!isSignedIn())
					showAlert(getString(R.string.clasif_no_disponible));
				else
				{
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
							5001);
					((DominoApp) getApplication()).getTracker()
							.send(new HitBuilders.EventBuilder().setCategory("Dominó").setAction("Clasificaciones")
									.setLabel("Consulta de clasificaciones").build());
				}
				break;
			case R.id.boton_hitos:
				if (!isSignedIn())
					showAlert(getString(R.string.hitos_no_disponibles));
				else
				{
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5000);
					((DominoApp) getApplication()).getTracker()
							.send(new HitBuilders.EventBuilder().setCategory("Dominó").setAction("Logros")
									.setLabel("Consulta de logros").build());
				}
				break;
			case R.id.boton_jugar:
				playIntent = new Intent(this, ConfigActivity.class);
				playIntent.putExtra("domino.ritajgame.sin_anuncios", adFree);
				// The ad path needs showInterAd() and a loaded ad from either network, and the
				// Facebook ad is preferred when both are loaded. On this path
				// startActivity(playIntent) is not called here: playIntent stays in the field and
				// the ad listener receives this activity.
				if (showInterAd() && ((facebookAd != null && facebookAd.isAdLoaded()) || interstitial.isLoaded()))
				{
					SharedPreferences mys = getSharedPreferences("DominoConfigFILE", 0);
					SharedPreferences.Editor mEditor = mys.edit();

					if (facebookAd != null && facebookAd.isAdLoaded())
					{
						Date fecha = new Date();
						// The timestamp is stored before the ad is shown, so the 75 s gap in
						// showInterAd() counts from this ad.
						mEditor.putLong("timestamp_anuncio", fecha.getTime());
						mEditor.commit();
						facebookAd.show();
						facebookAd.setAdListener(new InicioFacebookAdListener(this));
					}
					else
					{
						if (interstitial.isLoaded())
						{
							Date fecha = new Date();
							mEditor.putLong("timestamp_anuncio", fecha.getTime());
							mEditor.commit();
							interstitial.show();
							interstitial.setAdListener(new InicioAdClosedListener(this));
						}
					}
				}
				else
					startActivity(playIntent);
				break;
			case R.id.boton_estad:
				playIntent = new Intent(this, EstadActivity.class);
				playIntent.putExtra("domino.ritajgame.sin_anuncios", adFree);
				startActivity(playIntent);
				break;
			case R.id.boton_tut:
				playIntent = new Intent(this, TutorialActivity.class);
				startActivity(playIntent);
				break;
			case R.id.boton_novedades:
				showNewsDialog();
				break;
			case R.id.boton_conectar:
				playIntent = new Intent(Intent.ACTION_SEND);
				playIntent.setType("text/plain");
				playIntent.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.extra_compartir));
				playIntent.putExtra(Intent.EXTRA_TEXT,
						getResources().getString(R.string.mensaje_compartir));
				startActivity(Intent.createChooser(playIntent,
						getResources().getString(R.string.titulo_compartir)));
				break;
			case R.id.boton_signout:
				signOut();
				updateButtons();
				break;
		}
	}

	private void showNewsDialog()
	{
		// The text sits in a ScrollView so a long news message can scroll inside the dialog. The
		// OK button gets a NoOpDialogListener.
		ScrollView viewScroll = new ScrollView(this);
		TextView textView = new TextView(this);
		textView.setText(getResources().getString(R.string.mensaje_novedades));
		textView.setPadding(25, 0, 25, 0);
		viewScroll.addView(textView);
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.titulo_novedades))
				.setView(viewScroll)
				.setPositiveButton(R.string.ok, new NoOpDialogListener(this))
				.create().show();
	}

	final void showOtherGamesDialog()
	{
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.otros_juegos);
		// Clicks on the image go to OtherGamesClickListener. The dialog's own OK button has no
		// listener.
		imageView.setOnClickListener(new OtherGamesClickListener(this));

		ScrollView viewScroll = new ScrollView(this);
		viewScroll.addView(imageView);

		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.titulo_juegos_don_naipe).setView(viewScroll)
				.setPositiveButton(R.string.ok, null).show();
	}

	// Change UI to reflect sign-in / sign-out state
	final void updateButtons()
	{
		// Either flag keeps the menu blocked: all buttons are disabled and the wait screen is
		// visible.
		if (loading || purchasePending)
		{
			findViewById(R.id.screen_wait).setVisibility(View.VISIBLE);

			for (int id : buttonIds)
				findViewById(id).setEnabled(false);
		}
		else
		{
			// Once waiting ends, this drops every pending callback on manejador, including the
			// delayed runnable posted in onStart().
			manejador.removeCallbacksAndMessages(null);
			findViewById(R.id.screen_wait).setVisibility(View.INVISIBLE);

			for (int id : buttonIds)
				findViewById(id).setEnabled(true);

			// The loop above re-enables the ad-free button, and this branch disables and hides it
			// again when adFree holds.
			if (adFree)
			{
				findViewById(R.id.boton_sin_anuncios).setEnabled(false);
				findViewById(R.id.boton_sin_anuncios).setVisibility(View.INVISIBLE);
			}
			else
				findViewById(R.id.boton_sin_anuncios).setVisibility(View.VISIBLE);

			if (isSignedIn())
			{
				findViewById(R.id.boton_signin).setVisibility(View.INVISIBLE);
				findViewById(R.id.texto_registrarse).setVisibility(View.INVISIBLE);
				findViewById(R.id.boton_signout).setVisibility(View.VISIBLE);
				findViewById(R.id.texto_registrado).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.boton_signin).setVisibility(View.VISIBLE);
				findViewById(R.id.texto_registrarse).setVisibility(View.VISIBLE);
				findViewById(R.id.boton_signout).setVisibility(View.INVISIBLE);
				findViewById(R.id.texto_registrado).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_inicio);
		getGameHelper().setMaxAutoSignInAttempts(0);

		// Both flags start true, so the menu opens blocked. manejador is created after this
		// updateButtons() call, which works only because the waiting branch never uses it.
		loading = true;
		purchasePending = true;
		updateButtons();
		manejador = new Handler();

		// Both interstitials start loading now, so one may be ready by the time the play button is
		// pressed.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId((String) this.getResources().getText(R.string.ad_inicio_int_unit_id));
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest);

		//facebook
		facebookAd = new com.facebook.ads.InterstitialAd(this, (String) this.getResources()
				.getText(R.string.ad_inicio_int_facebook));
		facebookAd.loadAd();

		for (int id : buttonIds)
			findViewById(id).setOnClickListener(this);

		// The "init" preferences hold the one-time news flag and the session counter.
		SharedPreferences mys = getSharedPreferences("init", 0);
		boolean configestadoAc1 = mys.getBoolean("mostradoV12", false);

		if (!configestadoAc1)
		{
			showNewsDialog();

			SharedPreferences.Editor mEditor = mys.edit();
			mEditor.putBoolean("mostradoV12", true);
			mEditor.commit();
		}

		// Counts launches. The first run stores 1, and showInterAd() starts showing ads only once
		// this passes 40.
		countSesiones = mys.getInt("sesiones", 0);
		countSesiones = countSesiones + 1;

		SharedPreferences.Editor mEditor = mys.edit();
		mEditor.putInt("sesiones", countSesiones);
		mEditor.commit();

		// Schedule a notification in ten days
		Ajustes.inicializar(this);
		Intent intentService =
				new Intent(this, PlanNotificacionService.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with the same intent gives an equal PendingIntent on each launch, and
		// AlarmManager.set replaces an alarm that has an equal PendingIntent. So each launch
		// pushes the notification out again.
		PendingIntent pendingIntent =
				PendingIntent.getService(this, 0,
						intentService, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int DAYS = 10;
		calendar.add(Calendar.DAY_OF_YEAR, DAYS);
		// Only the hour is set, so the minutes and seconds of the current time are kept. For
		// example, a launch at 09:37 schedules the alarm for 14:37 ten days later.
		calendar.set(Calendar.HOUR_OF_DAY, 14);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

		compraHelper = new BillingHelper(this, "");
		compraHelper.setDebugLogging(false);

		// Setup reports to InventoryListener, which receives this activity.
		compraHelper.startSetup(new InventoryListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (compraHelper != null)
		{
			// The field is nulled after dispose, so onActivityResult() takes its null branch
			// instead of calling into a disposed helper.
			compraHelper.dispose();
			compraHelper = null;
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Each start blocks the menu again and posts ResetFlagsRunnable to run after 8000 ms (8
		// s). updateButtons() cancels it if waiting ends earlier.
		loading = true;
		updateButtons();
		manejador.postDelayed(
				new ResetFlagsRunnable(this),
				8000);
		updateButtons();

		DominoApp ap = (DominoApp) getApplication();
		ap.getTracker();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Set without refreshing the view, so the next onStart() finds it already true.
		loading = true;

		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}
}
