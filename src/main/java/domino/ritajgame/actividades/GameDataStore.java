package domino.ritajgame.actividades;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Game statistics stored as one encrypted, newline-separated text file in private storage. The
 * field order in save and load is the file format, and the two must match exactly.
 */
public class GameDataStore
{
	boolean enabled = true;

	// Stats
	long statB = 0;
	long statC = 0;
	long statD = 0;
	long statE = 0;
	long statF = 0;
	long statG = 0;
	long statH = 0;

	long statI = 0;
	long statJ = 0;
	long statK = 0;
	long statL = 0;
	long statM = 0;
	long statN = 0;
	long statO = 0;
	long statP = 0;
	long statQ = 0;
	long statR = 0;
	long statS = 0;
	long statT = 0;
	long statU = 0;
	long statV = 0;
	long statW = 0;
	long statX = 0;
	long statY = 0;
	long statZ = 0;

	long statCapA = 0;
	long statCapB = 0;
	long statCapC = 0;
	long statCapD = 0;
	long statCapE = 0;
	long statCapF = 0;
	long statCapG = 0;
	long statCapH = 0;
	long statCapI = 0;
	long statCapJ = 0;
	long statCapK = 0;
	long statCapL = 0;
	long statCapM = 0;
	long statCapN = 0;
	long statCapO = 0;
	long statCapP = 0;
	long statCapQ = 0;
	long statCapR = 0;
	long statCapS = 0;
	long statCapT = 0;
	long statCapU = 0;
	long statCapV = 0;

	int countW = 0;
	int countX = 0;
	int countY = 0;
	int countZ = 0;
	int countAa = 0;
	int countAb = 0;

	boolean flagAc = false;
	boolean flagAd = false;
	boolean flagAe = false;
	boolean flagAf = false;
	boolean flagAg = false;
	boolean flagAh = false;
	boolean flagAi = false;
	boolean flagAj = false;
	boolean flagAk = false;
	boolean flagAl = false;
	boolean flagAm = false;
	boolean flagAn = false;
	boolean flagAo = false;
	boolean flagAp = false;

	/**
	 * Zeroes statB through statCapU and writes the file at once. statCapV, the count and flag
	 * fields, and enabled keep their values.
	 */
	public void reset(Context context)
	{
		statB = 0;
		statC = 0;
		statD = 0;
		statE = 0;
		statF = 0;
		statG = 0;
		statH = 0;

		statI = 0;
		statJ = 0;
		statK = 0;
		statL = 0;
		statM = 0;
		statN = 0;
		statO = 0;
		statP = 0;
		statQ = 0;
		statR = 0;
		statS = 0;
		statT = 0;
		statU = 0;
		statV = 0;
		statW = 0;
		statX = 0;
		statY = 0;
		statZ = 0;

		statCapA = 0;
		statCapB = 0;

		statCapC = 0;
		statCapD = 0;
		statCapE = 0;
		statCapF = 0;
		statCapG = 0;
		statCapH = 0;
		statCapI = 0;
		statCapJ = 0;
		statCapK = 0;
		statCapL = 0;
		statCapM = 0;
		statCapN = 0;
		statCapO = 0;
		statCapP = 0;
		statCapQ = 0;
		statCapR = 0;
		statCapS = 0;
		statCapT = 0;
		statCapU = 0;

		save(context);

	}




	boolean isEnabled()
	{
		return enabled;
	}

	public void save(Context context)
	{
		String datos = "";

		// There are 68 values, one per line with no trailing newline. The order is enabled,
		// statB..statZ (25), statCapA..statCapV (22), countW..countAb (6) and flagAc..flagAp (14).
		String nuevaCadena = datos + enabled + "\n" + statB + "\n" + statC + "\n" + statD
				+ "\n" + statE + "\n" + statF + "\n" + statG + "\n" + statH + "\n" + statI + "\n"
				+ statJ + "\n" + statK + "\n" + statL + "\n" + statM + "\n" + statN
				+ "\n" + statO + "\n" + statP + "\n" + statQ + "\n" + statR
				+ "\n" + statS + "\n" + statT + "\n" + statU + "\n" + statV + "\n" + statW
				+ "\n" + statX + "\n" + statY + "\n" + statZ + "\n" + statCapA + "\n" + statCapB
				+ "\n" + statCapC + "\n" + statCapD + "\n" + statCapE + "\n" + statCapF + "\n" + statCapG
				+ "\n" + statCapH + "\n" + statCapI + "\n" + statCapJ + "\n" + statCapK + "\n" + statCapL
				+ "\n" + statCapM + "\n" + statCapN + "\n" + statCapO + "\n" + statCapP + "\n" + statCapQ
				+ "\n" + statCapR + "\n" + statCapS + "\n" + statCapT + "\n" + statCapU + "\n" + statCapV
				+ "\n" + countW + "\n" + countX + "\n" + countY
				+ "\n" + countZ + "\n" + countAa + "\n" + countAb
				+ "\n" + flagAc + "\n" + flagAd + "\n" + flagAe + "\n" + flagAf
				+ "\n" + flagAg + "\n" + flagAh + "\n" + flagAi + "\n" + flagAj + "\n" + flagAk
				+ "\n" + flagAl + "\n" + flagAm + "\n" + flagAn + "\n" + flagAo + "\n" + flagAp;

		String keyW = "YOUR_DATA_KEY";

		try
		{

			// Encryption runs before the file is opened, so if it throws, the previous file
			// contents remain.
			String enc = AesHexCipher.encrypt(keyW, nuevaCadena);

			// MODE_PRIVATE overwrites any existing file.
			FileOutputStream fOut = context.openFileOutput("donnaipe.datos_domino", Context.MODE_PRIVATE);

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

			e.printStackTrace();
		}

	}

	public void load(Context context)
	{
		int ch;
		StringBuilder descifrados = new StringBuilder();

		try
		{
			// A missing file, as on the first run, is ignored silently and every field keeps its
			// current value.
			FileInputStream fIn = context.openFileInput("donnaipe.datos_domino");

			// Each byte read is appended as one char.
			while ((ch = fIn.read()) != -1)
				descifrados.append((char) ch);

			fIn.close();

			String keyW = "YOUR_DATA_KEY";

			String descifrado = AesHexCipher.decrypt(keyW, descifrados.toString());

			// Values are read by position. A short file or a failed decrypt or number parse throws
			// and is caught below. Fields read before the failure keep their new values and the
			// rest stay unchanged. Boolean.valueOf gives false for any text other than "true".
			String[] datos = descifrado.split("\n");
			int indice = 0;

			enabled =  Boolean.valueOf(datos[indice]);
			indice++;
			statB =  Long.valueOf(datos[indice]);
			indice++;
			statC =  Long.valueOf(datos[indice]);
			indice++;
			statD =  Long.valueOf(datos[indice]);
			indice++;
			statE =  Long.valueOf(datos[indice]);
			indice++;
			statF =  Long.valueOf(datos[indice]);
			indice++;
			statG =  Long.valueOf(datos[indice]);
			indice++;
			statH =  Long.valueOf(datos[indice]);
			indice++;
			statI =  Long.valueOf(datos[indice]);
			indice++;
			statJ =  Long.valueOf(datos[indice]);
			indice++;
			statK =  Long.valueOf(datos[indice]);
			indice++;
			statL =  Long.valueOf(datos[indice]);
			indice++;
			statM =  Long.valueOf(datos[indice]);
			indice++;
			statN =  Long.valueOf(datos[indice]);
			indice++;
			statO =  Long.valueOf(datos[indice]);
			indice++;
			statP =  Long.valueOf(datos[indice]);
			indice++;
			statQ =  Long.valueOf(datos[indice]);
			indice++;
			statR =  Long.valueOf(datos[indice]);
			indice++;
			statS =  Long.valueOf(datos[indice]);
			indice++;
			statT =  Long.valueOf(datos[indice]);
			indice++;
			statU =  Long.valueOf(datos[indice]);
			indice++;
			statV =  Long.valueOf(datos[indice]);
			indice++;
			statW =  Long.valueOf(datos[indice]);
			indice++;
			statX =  Long.valueOf(datos[indice]);
			indice++;
			statY =  Long.valueOf(datos[indice]);
			indice++;
			statZ =  Long.valueOf(datos[indice]);
			indice++;
			statCapA =  Long.valueOf(datos[indice]);
			indice++;
			statCapB =  Long.valueOf(datos[indice]);
			indice++;
			statCapC =  Long.valueOf(datos[indice]);
			indice++;
			statCapD =  Long.valueOf(datos[indice]);
			indice++;
			statCapE =  Long.valueOf(datos[indice]);
			indice++;
			statCapF =  Long.valueOf(datos[indice]);
			indice++;
			statCapG =  Long.valueOf(datos[indice]);
			indice++;
			statCapH =  Long.valueOf(datos[indice]);
			indice++;
			statCapI =  Long.valueOf(datos[indice]);
			indice++;
			statCapJ =  Long.valueOf(datos[indice]);
			indice++;
			statCapK =  Long.valueOf(datos[indice]);
			indice++;
			statCapL =  Long.valueOf(datos[indice]);
			indice++;
			statCapM =  Long.valueOf(datos[indice]);
			indice++;
			statCapN =  Long.valueOf(datos[indice]);
			indice++;
			statCapO =  Long.valueOf(datos[indice]);
			indice++;
			statCapP =  Long.valueOf(datos[indice]);
			indice++;
			statCapQ =  Long.valueOf(datos[indice]);
			indice++;
			statCapR =  Long.valueOf(datos[indice]);
			indice++;
			statCapS  =  Long.valueOf(datos[indice]);
			indice++;
			statCapT =  Long.valueOf(datos[indice]);
			indice++;
			statCapU =  Long.valueOf(datos[indice]);
			indice++;
			statCapV =  Long.valueOf(datos[indice]);
			indice++;
			countW =  Integer.valueOf(datos[indice]);
			indice++;
			countX =  Integer.valueOf(datos[indice]);
			indice++;
			countY =  Integer.valueOf(datos[indice]);
			indice++;
			countZ =  Integer.valueOf(datos[indice]);
			indice++;
			countAa =  Integer.valueOf(datos[indice]);
			indice++;
			countAb =  Integer.valueOf(datos[indice]);
			indice++;
			flagAc =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAd =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAe =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAf =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAg =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAh =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAi =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAj =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAk =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAl =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAm =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAn =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAo =  Boolean.valueOf(datos[indice]);
			indice++;
			flagAp =  Boolean.valueOf(datos[indice]);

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
