/*
 * Static helpers with no instance state: conversions between text and numbers, dd/MM/yyyy date
 * parsing and formatting, reads of the logged-in session from the "usuario-login" preferences, CPF
 * and CNPJ check-digit validation, input masks for EditText fields, catalogue images on external
 * storage, and Spinner selection. The session getters all go through SessaoAtiva and ConverteLong,
 * so a missing key reads as its default "0" and yields 0. ValidaCPF and ValidaCNPJ both hand the
 * digit arithmetic to calcularDigito with their own weight table. Mascara attaches the TextWatcher
 * built by insert, which reformats the field on each change using unmask and isASign.
 */
package br.com.renverix.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.renverix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

	public static String EnderecoWebService = "pedidos.example:8014";

	/**
	 * In the watcher from insert, each # takes one digit and every other character is written
	 * literally, so CPF_MASK holds 11 digits, CEP_MASK 8 and FONE_MASK 11.
	 */
	public static String CPF_MASK = "###.###.###-##";
	public static String CNPJ_MASK = "##.###.###/####-##";
	public static String CEP_MASK = "##.###-###";
	public static String FONE_MASK = "(##) ####-#####";

	/**
	 * Integer.valueOf throws NumberFormatException on empty or non-numeric text; unlike
	 * ConverteLong, there is no fallback to 0.
	 */
	public static int ConverteInt(String inteiro) {
		return Integer.valueOf(inteiro);
	}

	public static int ConverteInt(Boolean boleano) {
		return boleano ? 1 : 0;
	}

	/**
	 * Empty text gives 0. Any other text goes to Long.valueOf, so "12" gives 12 and "1,5" throws
	 * NumberFormatException.
	 */
	public static long ConverteLong(String longo) {
		return (longo.equals("") || longo.equals(null) ? 0 : Long.valueOf(longo));
	}

	public static long ConverteLong(int longo) {
		return longo;
	}

	/**
	 * The cast truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
	 */
	public static long ConverteLong(float longo) {
		return (long) longo;
	}

	public static long ConverteLong(long longo) {
		return longo;
	}

	/**
	 * Accepts a comma as the decimal separator: "1,5" becomes "1.5" and then 1.5f. Empty text
	 * gives 0f.
	 */
	public static float ConverteFloat(String flutuante) {
		return (flutuante.equals("") || flutuante.equals(null) ? 0f : Float.valueOf(flutuante.replace(",", ".")));
	}

	public static String ConverteString(Integer inteiro) {
		return inteiro.toString();
	}

	public static String ConverteString(long longo) {
		return String.valueOf(longo);
	}

	/**
	 * Maps null to "" and returns any other string unchanged.
	 */
	public static String ConverteString(String string) {
		return (string == null) ? "" : string;
	}

	public static String ConverteString(double real) {
		return String.valueOf(real);
	}

	/**
	 * DecimalFormat uses the device locale's decimal separator and HALF_EVEN rounding, so 0.125
	 * becomes "0.12", or "0,12" under a comma locale.
	 */
	public static String FormataDecimal(double decimal) {
		return new DecimalFormat("0.00").format(decimal);
	}

	public static String FormataDecimal(float decimal) {
		return new DecimalFormat("0.00").format(decimal);
	}

	/**
	 * Rounds to the nearest whole number with HALF_EVEN: 2.5f gives "2" and 3.5f gives "4".
	 */
	public static String FormataInteiro(float inteiro) {
		return new DecimalFormat("0").format(inteiro);
	}

	/**
	 * Returns midnight, local time, of the parsed day. Unparseable text prints the stack trace and
	 * returns null, so callers must check the result. The formatter is lenient, so an out-of-range
	 * day such as 32 rolls into the next month instead of failing.
	 */
	public static Date FormataData(String data) {

        SimpleDateFormat formato;
        Date Data;

		try {
			formato = new SimpleDateFormat("dd/MM/yyyy");
			Data = formato.parse(data);
		} catch (ParseException pe) {
			pe.printStackTrace();
            Data = null;
		}
		return Data;
	}

	/* Remove caracteres da String deixando somente numeros */
	public static String RemoveCaracteresNaoNumericos(String string) {
		// Keeps only the ASCII digits: "123.456.789-09" becomes "12345678909". Null gives "".
		return string != null ? string.replaceAll("[^0123456789]", "") : "";
	}

	public static String RemoverAcentos (String str) {
	    // NFD splits an accented letter into its base letter plus a combining mark, and the next
	    // line drops the mark, so "ção" becomes "cao". Any other non-ASCII character is removed
	    // outright.
	    str = Normalizer.normalize (str, Normalizer.Form.NFD);
	    str = str.replaceAll ("[^\\p{ASCII}]", "");
	    return str;
	}
	
	/**
	 * Returns true only when an active network reports itself connected. Otherwise it shows the
	 * erro_conexao toast as a side effect, so it must run on a thread with a Looper, normally the
	 * main thread.
	 */
	public static boolean VerificaConexao(Context context) {

        Boolean statusRede;
		
		ConnectivityManager connectivityManager;
        NetworkInfo activeNetInfo;

        statusRede = false;

		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            statusRede = true;
        } else {
            Toast.makeText(context, R.string.erro_conexao, Toast.LENGTH_LONG).show();
        }

        return statusRede;
	}

    /* Retorna as preferencias da sessao do usuario no device */
    public static SharedPreferences SessaoAtiva(Context context) {
        // The session stores the IDs as strings in this private preferences file, which is why the
        // getters below parse them with ConverteLong.
        return new ContextWrapper(context).getSharedPreferences("usuario-login", Context.MODE_PRIVATE);
    }

	/**
	 * A missing key yields the default "0" and so 0; a stored value that isn't a whole number
	 * makes ConverteLong throw.
	 */
	public static long RepresentanteLogado(Context context) {
		return Util.ConverteLong(SessaoAtiva(context).getString("representanteID", "0"));
	}

    public static long UsuarioLogado(Context context) {
        return Util.ConverteLong(SessaoAtiva(context).getString("usuarioID", "0"));
    }

    public static long UnidadeEmpresaLogado(Context context) {
        return Util.ConverteLong(SessaoAtiva(context).getString("unidadeEmpresaID", "0"));
    }

	/* Data Atual no formato dd/MM/yyyy */
	public static String DataAtual() {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}
	
	/* Data Atual no formato dd/MM/yyyy */
	public static Date DataAtual(boolean comHoras) {

        SimpleDateFormat formato;
        Date Data, DtAtual;

		// Formatting today and parsing it back drops the time of day, giving today at 00:00 local
		// time. That value is returned only when comHoras is false.
		try {
			formato = new SimpleDateFormat("dd/MM/yyyy");
			Data = formato.parse(DataAtual());
		} catch (ParseException pe) {
			pe.printStackTrace();
			Data = null;
		}
		DtAtual = (comHoras) ? new Date() : Data;
		return DtAtual;
	}

	/* Abre um DatePicker e preenche o EditText com a data escolhida */
	public static void DatePicker(Context context, final EditText edText) {

		Calendar calendar = Calendar.getInstance();
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				Calendar newDate = Calendar.getInstance();
				// monthOfYear is zero-based, the same as Calendar.set, so it needs no adjustment.
				// The time-of-day fields keep the current time, but the format drops them.
				newDate.set(year, monthOfYear, dayOfMonth);

				edText.setText(dateFormatter.format(newDate.getTime()));

			}

		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		calendar.get(Calendar.DAY_OF_MONTH)).show();

	}

	public static void showSoftKeyboard(View view, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view takes focus first, because the input method attaches to the focused view.
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	public static void hideSoftKeyboard(Activity activity) {
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (activity.getWindow().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/* Busca Imagem no Caminho Informado - [Retorna Imagem]*/
	public static Bitmap ImagemSD(Context context, String nomeImagem, boolean flagImagemNula) {

		// Verifica se a pasta existe no SD, se nao existe cria a Pasta
		File dirPyxMobref = new File(Environment.getExternalStorageDirectory() + "/pyx_mobile/" + "catalogo");

		// Reading an image also creates the catalogo folder on external storage if it is missing.
		if (!dirPyxMobref.exists()) {
			dirPyxMobref.mkdirs();
		}

		// Seleciona Foto
		Bitmap imagem = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
				+ "/pyx_mobile/" + "catalogo/" + nomeImagem);

		// decodeFile returns null when the file is missing or can't be decoded. Only then, and
		// only if flagImagemNula is set, is the semfoto drawable used; otherwise the caller gets
		// null.
		if (imagem == null && flagImagemNula) {
			imagem = BitmapFactory.decodeResource(context.getResources(), R.drawable.semfoto);
		}

		return imagem;
	}

	public static boolean SalvarImagem(Bitmap imagemArquivo, String nomeImagem) {

        FileOutputStream fOutputStream;
        File arquivo, fileDir;

		String root = Environment.getExternalStorageDirectory().toString();

		fileDir = new File(root + "/pyx_mobile/" + "catalogo"); // Diretorio Destino
		fileDir.mkdirs();
		arquivo = new File(fileDir, nomeImagem);

		// An existing file with this name is left untouched and counts as success, so a new image
		// saved under the same name never replaces it.
		if (arquivo.exists()) {
			// Abort File
			return true;
		} else {
			try {
				fOutputStream = new FileOutputStream(arquivo);
				// PNG is lossless, so the quality value 90 does not change the output.
				imagemArquivo.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);

				fOutputStream.flush();
				fOutputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public static boolean ValidaCPF(String cpf) {
		// Verifica se o CPF possui 11 digitos
		if (cpf != null && cpf.length() == 11) {
			// Only the first nine characters are parsed, and they must be digits or parseInt
			// throws. For "123456789", the first digit is 0 and the second 9, so "12345678909"
			// passes.
			Integer digito1 = calcularDigito(cpf.substring(0, 9), pesoCPF);
			Integer digito2 = calcularDigito(cpf.substring(0, 9) + digito1, pesoCPF);
			return cpf.equals(cpf.substring(0, 9) + digito1.toString() + digito2.toString());
		}
		return false;
	}

	static final private int[] pesoCPF = { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 };

	static final private int[] pesoCNPJ = { 6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };

	/**
	 * Valida o CNPJ. O número do CNPJ deve ser uma texto numérico com 14
	 * números.
	 * 
	 * @param cnpj
	 *            número do CNPJ a ser validado.
	 * @return boolean indicando se o número do cnpj é válido.
	 */
	public static boolean ValidaCNPJ(String cnpj) {
		// The text must be bare digits: formatted text fails the length check, and a non-digit
		// among the first 12 characters throws NumberFormatException in calcularDigito.
		if (cnpj != null && cnpj.length() == 14) {
			Integer digito1 = calcularDigito(cnpj.substring(0, 12), pesoCNPJ);
			Integer digito2 = calcularDigito(cnpj.substring(0, 12) + digito1, pesoCNPJ);
			return cnpj.equals(cnpj.substring(0, 12) + digito1.toString() + digito2.toString());
		}
		return false;
	}

	/**
	 * Calcula um dos digitos do CPF ou do CNPJ.
	 * 
	 * @param str
	 *            string com os números a serem utilizados no cálculo do digito.
	 * @param peso
	 *            Tabela progressiva de multiplicadores do cálculo.
	 * @return int digito calculado
	 */
	private static int calcularDigito(String str, int[] peso) {
        int soma, digito;
        soma = 0;

		// The loop aligns the rightmost character with the last weight, so shorter input uses the
		// tail of the table. Nine CPF digits get the weights 10 down to 2, and ten digits get 11
		// down to 2. Twelve CNPJ digits get 5,4,3,2,9…2. Input longer than the table throws
		// ArrayIndexOutOfBoundsException.
		for (int indice = str.length() - 1; indice >= 0; indice--) {
			int numero = Integer.parseInt(str.substring(indice, indice + 1));
			soma += numero * peso[peso.length - str.length() + indice];
		}
		// Remainders 0 and 1 give 11 and 10, and both become 0. For "123456789" the sum is 210,
		// the remainder is 1, and the digit is 0.
		digito = 11 - soma % 11;
		return digito > 9 ? 0 : digito;
	}

	public static void Mascara(String mask, EditText ediTxt) {
		ediTxt.addTextChangedListener(insert(mask, ediTxt));
	}

	public static TextWatcher insert(final String mask, final EditText ediTxt) {

		return new TextWatcher() {

			// old holds the previous unmasked digits, so a shorter str means a deletion.
			// isUpdating marks that the next call comes from this watcher's own setText.
			String old = "";
			boolean isUpdating;

			public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str;
                int indiceMascara;
                char valorMascara;
                boolean continuar;

				str = Util.unmask(s.toString());

				// setText below fires onTextChanged again; this branch only records the digits and
				// returns, which stops the watcher from formatting its own output in an endless
				// loop.
				if (isUpdating) {
					old = str;
					isUpdating = false;
					return;
				}

				indiceMascara = 0;
				String mascaraCarregada = "";

				for (int i = 0; i < mask.length(); i++) {

					valorMascara = mask.charAt(i);

					if (valorMascara != '#') {

						// While deleting, a literal that would follow the last digit is left off.
						// With CEP_MASK, typing the second digit shows "12.", but deleting back to
						// two digits shows "12".
						if (indiceMascara == str.length() && str.length() < old.length()) {
						} else {
							mascaraCarregada += valorMascara;
						}
						continue;
					}
					// charAt past the last digit throws, which ends the walk. Digits beyond the
					// mask's # count are never copied, so they are dropped.
					try {
						mascaraCarregada += str.charAt(indiceMascara);
					} catch (Exception e) {
						break;
					}
					indiceMascara++;

				}

				if (mascaraCarregada.length() > 0) {

					continuar = false;
					valorMascara = mascaraCarregada.charAt(mascaraCarregada.length() - 1);

					// Equal lengths mean the digits did not change, as when backspace removed only
					// a separator. The trailing separators are stripped and, below, one more
					// character goes: "12." with the dot deleted becomes "1".
					while (Util.isASign(valorMascara) && (str.length() == old.length())) {

						mascaraCarregada = mascaraCarregada.substring(0, mascaraCarregada.length() - 1);
						// A text of separators only, such as "(" for an empty phone, ends empty.
						valorMascara = mascaraCarregada.isEmpty() ? '0' : mascaraCarregada.charAt(mascaraCarregada.length() - 1);
						continuar = true;

					}

					if (mascaraCarregada.length() > 0) {
						if (continuar) {
							mascaraCarregada = mascaraCarregada.substring(0,
									mascaraCarregada.length() - 1);
						}
					}
				}

				// The flag set here makes the re-entrant call from setText only update old. The
				// cursor is moved to the end of the new text.
				isUpdating = true;
				ediTxt.setText(mascaraCarregada);
				ediTxt.setSelection(mascaraCarregada.length());

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		};

	}

	public static String unmask(String s) {
        // Removes exactly the characters that isASign recognises, so the two must change together:
        // "(11) 2345-6789" becomes "1123456789". Letters are kept.
        s = s.replaceAll("[.]", "");
        s = s.replaceAll("[-]", "");
        s = s.replaceAll("[/]", "");
        s = s.replaceAll("[(]", "");
        s = s.replaceAll("[)]", "");
        s = s.replaceAll(" ", "");
        s = s.replaceAll(",", "");
		return s;
	}

	public static boolean isASign(char sign) {
		return (sign == '.' || sign == '-' || sign == '/' || sign == '(' ||
				sign == ')' || sign == ',' || sign == ' ');
	}

    /* Seleciona no Spinner o item cujo texto e igual ao passado por parametro */
	public static void SelecionaItem(Spinner spinner, String item) {

		// Compares each adapter item's toString with the text. The loop does not stop at a match,
		// so with duplicates the last one is selected. Empty text leaves the selection as it is.
		if (!item.equals("")) {

			for (int index = 0; index < spinner.getAdapter().getCount(); index++) {

				if (spinner.getAdapter().getItem(index).toString().equals(item)) {
					spinner.setSelection(index);
				}
			}
		}
	}

    /* Seleciona no Spinner (com Cursor) o item cujo ID e igual ao passado por parametro */
	public static void SelecionaItem(Spinner spinner, Long item) {

		Cursor cursorTeste;

		// Each adapter item must be a Cursor with an "ID" column. A zero or negative ID changes
		// nothing, and with duplicate IDs the last match wins.
		if (item > 0) {

			for (int index = 0; index < spinner.getAdapter().getCount(); index++) {

				cursorTeste = (Cursor) spinner.getItemAtPosition(index);

				if (cursorTeste.getLong(cursorTeste.getColumnIndex("ID")) == item) {
					spinner.setSelection(index);
				}
			}
		}
	}

    /**
     * @param context usado para acessar a sessao ativa
     * @return IMEI salvo na sessao ativa
     */
    public static String IMEI(Context context) {

        SharedPreferences sessaoAtiva;
        String imei;

        sessaoAtiva = SessaoAtiva(context);
        // Reads "IMEI" from the session, defaulting to "999", and turns every lowercase "e" and
        // "a" into "0", so "3a5e" becomes "3050".
        imei = sessaoAtiva.getString("IMEI", "999").replace("e", "0").replace("a", "0");

        return imei;
    }
}
