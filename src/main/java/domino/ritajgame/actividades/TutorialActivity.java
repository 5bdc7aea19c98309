/*
 * Shows a five-page tutorial in which each page has a title, a text and an optional image, taken
 * from parallel arrays filled in onCreate(). showPage() clamps pageIndex to 0..4, sets the
 * navigation buttons, fills the views and scrolls back to the top. The page listeners receive this
 * activity, and pageIndex is package-visible. The screen's start and stop are reported to Google
 * Analytics.
 */
package domino.ritajgame.actividades;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import domino.ritajgame.R;

public class TutorialActivity extends Activity
{
	private String titles[];
	private String texts[];
	private int imageIds[];

	private ImageView tutorialImage;
	private TextView titleView;
	private TextView textView;
	private ImageButton homeButton;
	private ImageButton leftButton;
	private ImageButton rightButton;

	/**
	 * Kept within 0..4 by showPage(), which clamps any value outside that range before indexing
	 * the arrays.
	 */
	int pageIndex;

	// Muestra los valores definidos en los arrays
	final void showPage()
	{
		// At the first page only the left button is disabled, and at the last page only the right
		// one; the other button is left as it was. This works because a one-page move from the
		// middle always passes through enableNavButtons(). For example, going from page 3 to 4
		// disables the right button, and going back to 3 enables both.
		if (pageIndex <= 0)
		{
			pageIndex = 0;
			leftButton.setEnabled(false);
		}
		else if (pageIndex >= 4)
		{
			pageIndex = 4;
			rightButton.setEnabled(false);
		}
		else
			enableNavButtons();

		titleView.setText(titles[pageIndex]);
		textView.setText(texts[pageIndex]);

		tutorialImage.setImageResource(imageIds[pageIndex]);

		// The text may have been scrolled on the previous page; resetting to 0,0 starts each page
		// at the top.
		View sc = findViewById(R.id.scroll_tutorial);
		sc.scrollTo(0, 0);
	}

	private void enableNavButtons()
	{
		leftButton.setEnabled(true);
		rightButton.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutorial);

		((DominoApp) getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder().setCategory("Dominó").setAction("Tutorial").setLabel("Consulta del tutorial").build());

		tutorialImage = (ImageView) findViewById(R.id.tutorial_view);
		titleView = (TextView) findViewById(R.id.titulo_tutorial);
		textView = (TextView) findViewById(R.id.texto_tutorial);

		// Usa getResources para acceder a los textos almacenados en /res/strings.xml
		titles = new String[5];
		titles[0] = getResources().getString(R.string.titulo_tutorial_0);
		titles[1] = getResources().getString(R.string.titulo_tutorial_1);
		titles[2] = getResources().getString(R.string.titulo_tutorial_2);
		titles[3] = getResources().getString(R.string.titulo_tutorial_3);
		titles[4] = getResources().getString(R.string.titulo_tutorial_4);

		texts = new String[5];
		texts[0] = getResources().getString(R.string.texto_tutorial_0);
		texts[1] = getResources().getString(R.string.texto_tutorial_1);
		texts[2] = getResources().getString(R.string.texto_tutorial_2);
		texts[3] = getResources().getString(R.string.texto_tutorial_3);
		texts[4] = getResources().getString(R.string.texto_tutorial_4);

		// Only pages 2 and 3 have a drawable; the other entries hold 0 and are still passed to
		// setImageResource(). All three arrays must keep length 5 to match the limit of 4 in
		// showPage().
		imageIds = new int[5];
		imageIds[0] = 0;
		imageIds[1] = 0;
		imageIds[2] = R.drawable.tutorial1;
		imageIds[3] = R.drawable.tutorial2;
		imageIds[4] = 0;

		homeButton = (ImageButton) findViewById(R.id.boton_casa);
		homeButton.setOnClickListener(new TutorialCloseListener(this));

		leftButton = (ImageButton) findViewById(R.id.boton_izquierda);
		leftButton.setOnClickListener(new PreviousPageListener(this));

		rightButton = (ImageButton) findViewById(R.id.boton_derecha);
		rightButton.setOnClickListener(new NextPageListener(this));

		// Starts at the first page, so showPage() disables the left button.
		pageIndex = 0;

		showPage();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DominoApp app = (DominoApp) getApplication();
		app.getTracker();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
