/*
 * Runs one HTTP call off the main thread and hands the parsed reply to a listener, in three
 * AsyncTask phases that share the constructor's fields. onPreExecute either shows a progress
 * dialog or cancels the task, doInBackground sends the data through the static Requisicao and
 * parses the body, and onPostExecute closes the dialog and picks the callback. The URL is the
 * first execute argument. The data map, object name and request type are fixed at construction.
 */
package br.com.renverix.view.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.renverix.R;
import br.com.renverix.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Envia os dados a URL dada no execute e entrega a resposta, um array JSON, com o nome do objeto
 * a onRemoteCallComplete(JSONArray, String). Falha de conexao ou resposta ilegivel chamam
 * onRemoteCallFailed.
 */
public class SincroniaAsynctask extends AsyncTask<String, Integer, JSONArray> {

    /**
     * Request type codes for the constructor and Requisicao. Requisicao tests only for TYPEPOST,
     * so any other value, not just TYPEGET, sends a GET.
     */
    public final static int TYPEPOST = 1;
    public final static int TYPEGET = 2;
    private int TYPEREQUEST;
    private Context context;
    private String NomeObjeto;
    /**
     * Created only in onPreExecute when a connection exists, and dismissed in onPostExecute.
     */
    private ProgressDialog dialog;
    /**
     * Sent with the request. A null map makes Requisicao throw inside doInBackground's try, so the
     * task ends in onRemoteCallFailed.
     */
    private HashMap<String, String> mData = null;
    GetJSONListener getJSONListener;

    /**
     * onPostExecute calls these on the main thread: the two-argument onRemoteCallComplete on
     * success, onRemoteCallFailed otherwise.
     */
    public interface GetJSONListener {
        void onRemoteCallComplete(JSONArray jsonFromNet, String nomeObjeto);

        void onRemoteCallComplete(String jsonFromNet);

        void onRemoteCallFailed();
    }

    /**
     * nome appears in the dialog text and is handed back with the result. type is compared with
     * TYPEPOST.
     */
    public SincroniaAsynctask(Context ctx, String nome, HashMap<String, String> data, GetJSONListener listener, int type) {
        context = ctx;
        NomeObjeto = nome;
        mData = data;
        getJSONListener = listener;
        TYPEREQUEST = type;
    }

    @Override
    protected void onPreExecute() {
        // cancel(true) here stops AsyncTask from running doInBackground, and it calls onCancelled
        // instead of onPostExecute.
        if (Util.VerificaConexao(context)) {
            // Indeterminate and not cancelable, so the user cannot close the dialog and it stays
            // until onPostExecute dismisses it.
            dialog = ProgressDialog.show(context, context.getString(R.string.aguarde),
                    context.getString(R.string.sincronizando) + " " + NomeObjeto, true, false);
        } else {
            cancel(true);
        }
    }

    @Override
    protected JSONArray doInBackground(String... strings) {
        try {
            // strings[0] is the URL. Any failure becomes a null result: the network, the encoding,
            // or a body that is not a JSON array (for example a JSON object).
            return new JSONArray(Requisicao(strings[0], mData, TYPEREQUEST));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        // Only reached when onPreExecute did not cancel, which is also the only case where the
        // dialog was created.
        dialog.dismiss();
        if (result == null) {
            getJSONListener.onRemoteCallFailed();
        } else {
            getJSONListener.onRemoteCallComplete(result, NomeObjeto);
        }
    }

    /** Envia os dados como formulario (TYPEPOST) ou na URL (TYPEGET) e devolve o texto da resposta. */
    public static String Requisicao(String url, HashMap<String, String> dados, int tipo) throws IOException {
        // Each map entry becomes one name/value pair. HashMap order is not defined, so the order
        // of parameters in the body or query is not fixed.
        List<NameValuePair> parametros = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> parametro : dados.entrySet()) {
            parametros.add(new BasicNameValuePair(parametro.getKey(), parametro.getValue()));
        }
        HttpUriRequest request;
        if (tipo == TYPEPOST) {
            HttpPost post = new HttpPost(url);
            // POST sends the pairs as a URL-encoded form body in UTF-8.
            post.setEntity(new UrlEncodedFormEntity(parametros, "UTF-8"));
            request = post;
        } else {
            // The pairs are appended as a query string. For example, {a=1} gives url?a=1, and an
            // empty map still leaves the URL ending in '?'.
            request = new HttpGet(url + "?" + URLEncodedUtils.format(parametros, "UTF-8"));
        }
        // Creates a new client for each call. The status code is never read, so whatever body
        // comes back is returned.
        HttpResponse response = new DefaultHttpClient().execute(request);
        // UTF-8 is used only when the response's content type names no charset.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
