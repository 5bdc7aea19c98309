/*
 * Holds the player's game statistics, streak counters and achievement-pending flags in memory, and
 * stores them as one encrypted text file in the app's private storage. save() joins every stored
 * field with newlines in a fixed order, encrypts the text with AesHexCipher and overwrites the
 * file. load() reads the file back, decrypts it, splits it on newlines and assigns the fields in
 * that same order. The two methods share this format implicitly, so adding, removing or reordering
 * a field must be done the same way in both. reset() zeroes the per-level, per-round and scoring
 * counters and saves at once.
 */
package domino.ritajgame.actividades;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameDataStore
{
	/**
	 * Written first and read first from the file. It starts true, so a store with no file reports
	 * synced until load() replaces the value.
	 */
	boolean synced = true;

	// Stats
	long level2Won = 0;
	long level2Lost = 0;
	long level2Abandoned = 0;
	long level3Won = 0;
	long level3Lost = 0;
	long level3Abandoned = 0;
	long level4Won = 0;

	long level4Lost = 0;
	long level4Abandoned = 0;
	long level5Won = 0;
	long level5Lost = 0;
	long level5Abandoned = 0;
	long level6Won = 0;
	long level6Lost = 0;
	long level6Abandoned = 0;
	long level7Won = 0;
	long level7Lost = 0;
	long level7Abandoned = 0;
	long level8Won = 0;
	long level8Lost = 0;
	long level8Abandoned = 0;
	long round1Won = 0;
	long round1Lost = 0;
	long round1Tied = 0;
	long round2Won = 0;

	long round2Lost = 0;
	long round2Tied = 0;
	long round3Won = 0;
	long round3Lost = 0;
	long round3Tied = 0;
	long round4Won = 0;
	long round4Lost = 0;
	long round4Tied = 0;
	long dominoOwn = 0;
	long dominoPartner = 0;
	long dominoRight = 0;
	long dominoLeft = 0;
	long closedUs = 0;
	long closedThem = 0;
	long closedTie = 0;
	long pointsOwn = 0;
	long pointsPartner = 0;
	long pointsRight = 0;
	long pointsLeft = 0;
	long pointsClosedUs = 0;
	long pointsClosedThem = 0;
	long bestScore = 0;
	/**
	 * Games lost or abandoned; not stored in the file.
	 */
	long totalLosses = 0;

	/**
	 * These are ints, unlike the long counters above, so load() parses them with Integer.valueOf.
	 * A stored value outside the int range makes that parse throw and stops the load at that
	 * field.
	 */
	int winStreak = 0;
	int bestRoundAllHands = 0;
	int bestRoundRivalHands = 0;
	int unreportedWins = 0;
	int roundWinStreak = 0;
	int roundLossStreak = 0;

	/**
	 * The fourteen flags below are the last lines of the file. Boolean.valueOf turns any line
	 * other than a case-insensitive "true" into false.
	 */
	boolean pendingRoundStreak3 = false;
	boolean pendingRoundStreak6 = false;
	boolean pendingRoundStreak10 = false;
	boolean pendingRoundLossStreak5 = false;
	boolean pendingWinLevel6 = false;
	boolean pendingWinLevel7 = false;
	boolean pendingWinLevel8 = false;
	boolean pendingRoundWon40 = false;
	boolean pendingRoundWon70 = false;
	boolean pendingRoundWon100 = false;
	boolean pendingRoundLost40 = false;
	boolean pendingRoundLost70 = false;
	boolean pendingRoundTied = false;
	boolean pendingFourTilesLeft = false;

	/**
	 * Zeroes level2Won through pointsClosedThem and writes the file at once. bestScore, the count and flag
	 * fields, and synced keep their values.
	 */
	public void reset(Context context)
	{
		level2Won = 0;
		level2Lost = 0;
		level2Abandoned = 0;
		level3Won = 0;
		level3Lost = 0;
		level3Abandoned = 0;
		level4Won = 0;

		level4Lost = 0;
		level4Abandoned = 0;
		level5Won = 0;
		level5Lost = 0;
		level5Abandoned = 0;
		level6Won = 0;
		level6Lost = 0;
		level6Abandoned = 0;
		level7Won = 0;
		level7Lost = 0;
		level7Abandoned = 0;
		level8Won = 0;
		level8Lost = 0;
		level8Abandoned = 0;
		round1Won = 0;
		round1Lost = 0;
		round1Tied = 0;
		round2Won = 0;

		round2Lost = 0;
		round2Tied = 0;

		round3Won = 0;
		round3Lost = 0;
		round3Tied = 0;
		round4Won = 0;
		round4Lost = 0;
		round4Tied = 0;
		dominoOwn = 0;
		dominoPartner = 0;
		dominoRight = 0;
		dominoLeft = 0;
		closedUs = 0;
		closedThem = 0;
		closedTie = 0;
		pointsOwn = 0;
		pointsPartner = 0;
		pointsRight = 0;
		pointsLeft = 0;
		pointsClosedUs = 0;
		pointsClosedThem = 0;

		// The save runs inside reset, so the zeroed counters reach the file even if save() is
		// never called later. synced is written with whatever value it has at this moment.
		save(context);

	}




	/**
	 * Only load() assigns synced in this class, so this returns the starting true or the last
	 * value read from the file.
	 */
	boolean isSynced()
	{
		return synced;
	}

	public void save(Context context)
	{
		// There are 68 values, one per line with no trailing newline. The order is synced,
		// level2Won..round2Won (25), round2Lost..bestScore (22), winStreak..roundLossStreak (6) and
		// pendingRoundStreak3..pendingFourTilesLeft (14).
		String nuevaCadena = synced + "\n" + level2Won + "\n" + level2Lost + "\n" + level2Abandoned
				+ "\n" + level3Won + "\n" + level3Lost + "\n" + level3Abandoned + "\n" + level4Won + "\n" + level4Lost + "\n"
				+ level4Abandoned + "\n" + level5Won + "\n" + level5Lost + "\n" + level5Abandoned + "\n" + level6Won
				+ "\n" + level6Lost + "\n" + level6Abandoned + "\n" + level7Won + "\n" + level7Lost
				+ "\n" + level7Abandoned + "\n" + level8Won + "\n" + level8Lost + "\n" + level8Abandoned + "\n" + round1Won
				+ "\n" + round1Lost + "\n" + round1Tied + "\n" + round2Won + "\n" + round2Lost + "\n" + round2Tied
				+ "\n" + round3Won + "\n" + round3Lost + "\n" + round3Tied + "\n" + round4Won + "\n" + round4Lost
				+ "\n" + round4Tied + "\n" + dominoOwn + "\n" + dominoPartner + "\n" + dominoRight + "\n" + dominoLeft
				+ "\n" + closedUs + "\n" + closedThem + "\n" + closedTie + "\n" + pointsOwn + "\n" + pointsPartner
				+ "\n" + pointsRight + "\n" + pointsLeft + "\n" + pointsClosedUs + "\n" + pointsClosedThem + "\n" + bestScore
				+ "\n" + winStreak + "\n" + bestRoundAllHands + "\n" + bestRoundRivalHands
				+ "\n" + unreportedWins + "\n" + roundWinStreak + "\n" + roundLossStreak
				+ "\n" + pendingRoundStreak3 + "\n" + pendingRoundStreak6 + "\n" + pendingRoundStreak10 + "\n" + pendingRoundLossStreak5
				+ "\n" + pendingWinLevel6 + "\n" + pendingWinLevel7 + "\n" + pendingWinLevel8 + "\n" + pendingRoundWon40 + "\n" + pendingRoundWon70
				+ "\n" + pendingRoundWon100 + "\n" + pendingRoundLost40 + "\n" + pendingRoundLost70 + "\n" + pendingRoundTied + "\n" + pendingFourTilesLeft;

		// load() passes the same key string to AesHexCipher.decrypt. The two must stay equal for
		// the file written here to be read back.
		String keyW = "YOUR_DATA_KEY";

		try
		{

			// If encryption throws, the generic catch below takes the exception and the file is
			// left as it was, because openFileOutput has not run yet.
			String enc = AesHexCipher.encrypt(keyW, nuevaCadena);

			// MODE_PRIVATE without append truncates any existing file, so each save replaces the
			// whole previous content.
			FileOutputStream fOut = context.openFileOutput("donnaipe.datos_domino", Context.MODE_PRIVATE);

			// getBytes() uses the platform default charset. load() rebuilds the text one byte per
			// char, so the round trip holds only while the encrypted text uses single-byte
			// characters.
			fOut.write(enc.getBytes());

			fOut.close();
		}
		catch (FileNotFoundException e)
		{

			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
		catch (Exception e)
		{

			// Every failure is only printed. Callers get no signal that the save did not happen.
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the fields with the file's contents. If there is no file, every field keeps its
	 * current value.
	 */
	public void load(Context context)
	{
		int ch;
		StringBuilder cifrados = new StringBuilder();

		try
		{
			// A missing file throws FileNotFoundException here, and the empty handler below
			// catches it, so a first run keeps the defaults.
			FileInputStream fIn = context.openFileInput("donnaipe.datos_domino");

			// Each byte is cast straight to a char, which rebuilds the text correctly only when it
			// is single-byte.
			while ((ch = fIn.read()) != -1)
				cifrados.append((char) ch);

			fIn.close();

			String keyW = "YOUR_DATA_KEY";

			String descifrado = AesHexCipher.decrypt(keyW, cifrados.toString());

			// split drops trailing empty strings, and the saved text has no trailing newline, so a
			// well-formed file yields exactly 68 entries.
			String[] datos = descifrado.split("\n");
			// indice walks the array in save()'s order. A file with fewer entries throws
			// ArrayIndexOutOfBoundsException partway through, and a malformed number throws
			// NumberFormatException. The generic catch handles both.
			int indice = 0;

			// Fields are assigned one at a time. If parsing fails partway, the earlier fields
			// already hold values from the file and the later ones keep what they had before.
			synced =  Boolean.valueOf(datos[indice]);
			indice++;
			level2Won =  Long.valueOf(datos[indice]);
			indice++;
			level2Lost =  Long.valueOf(datos[indice]);
			indice++;
			level2Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level3Won =  Long.valueOf(datos[indice]);
			indice++;
			level3Lost =  Long.valueOf(datos[indice]);
			indice++;
			level3Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level4Won =  Long.valueOf(datos[indice]);
			indice++;
			level4Lost =  Long.valueOf(datos[indice]);
			indice++;
			level4Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level5Won =  Long.valueOf(datos[indice]);
			indice++;
			level5Lost =  Long.valueOf(datos[indice]);
			indice++;
			level5Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level6Won =  Long.valueOf(datos[indice]);
			indice++;
			level6Lost =  Long.valueOf(datos[indice]);
			indice++;
			level6Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level7Won =  Long.valueOf(datos[indice]);
			indice++;
			level7Lost =  Long.valueOf(datos[indice]);
			indice++;
			level7Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			level8Won =  Long.valueOf(datos[indice]);
			indice++;
			level8Lost =  Long.valueOf(datos[indice]);
			indice++;
			level8Abandoned =  Long.valueOf(datos[indice]);
			indice++;
			round1Won =  Long.valueOf(datos[indice]);
			indice++;
			round1Lost =  Long.valueOf(datos[indice]);
			indice++;
			round1Tied =  Long.valueOf(datos[indice]);
			indice++;
			round2Won =  Long.valueOf(datos[indice]);
			indice++;
			round2Lost =  Long.valueOf(datos[indice]);
			indice++;
			round2Tied =  Long.valueOf(datos[indice]);
			indice++;
			round3Won =  Long.valueOf(datos[indice]);
			indice++;
			round3Lost =  Long.valueOf(datos[indice]);
			indice++;
			round3Tied =  Long.valueOf(datos[indice]);
			indice++;
			round4Won =  Long.valueOf(datos[indice]);
			indice++;
			round4Lost =  Long.valueOf(datos[indice]);
			indice++;
			round4Tied =  Long.valueOf(datos[indice]);
			indice++;
			dominoOwn =  Long.valueOf(datos[indice]);
			indice++;
			dominoPartner =  Long.valueOf(datos[indice]);
			indice++;
			dominoRight =  Long.valueOf(datos[indice]);
			indice++;
			dominoLeft =  Long.valueOf(datos[indice]);
			indice++;
			closedUs =  Long.valueOf(datos[indice]);
			indice++;
			closedThem =  Long.valueOf(datos[indice]);
			indice++;
			closedTie =  Long.valueOf(datos[indice]);
			indice++;
			pointsOwn =  Long.valueOf(datos[indice]);
			indice++;
			pointsPartner =  Long.valueOf(datos[indice]);
			indice++;
			pointsRight =  Long.valueOf(datos[indice]);
			indice++;
			pointsLeft  =  Long.valueOf(datos[indice]);
			indice++;
			pointsClosedUs =  Long.valueOf(datos[indice]);
			indice++;
			pointsClosedThem =  Long.valueOf(datos[indice]);
			indice++;
			bestScore =  Long.valueOf(datos[indice]);
			indice++;
			winStreak =  Integer.valueOf(datos[indice]);
			indice++;
			bestRoundAllHands =  Integer.valueOf(datos[indice]);
			indice++;
			bestRoundRivalHands =  Integer.valueOf(datos[indice]);
			indice++;
			unreportedWins =  Integer.valueOf(datos[indice]);
			indice++;
			roundWinStreak =  Integer.valueOf(datos[indice]);
			indice++;
			roundLossStreak =  Integer.valueOf(datos[indice]);
			indice++;
			pendingRoundStreak3 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundStreak6 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundStreak10 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundLossStreak5 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingWinLevel6 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingWinLevel7 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingWinLevel8 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundWon40 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundWon70 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundWon100 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundLost40 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundLost70 =  Boolean.valueOf(datos[indice]);
			indice++;
			pendingRoundTied =  Boolean.valueOf(datos[indice]);
			indice++;
			// This is the last entry, index 67. Any extra lines in the file are ignored.
			pendingFourTilesLeft =  Boolean.valueOf(datos[indice]);

		}

		catch (FileNotFoundException e)
		{
		}

		catch (IOException e)
		{

			e.printStackTrace();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
