/*
 * Runs one login request off the main thread behind a progress dialog. onPreExecute shows the
 * dialog, doInBackground hands the URL, the parameter map and the request type to
 * SincroniaAsynctask.Requisicao and parses the reply, and onPostExecute closes the dialog and
 * calls exactly one listener method.
 */
package br.com.renverix.view.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.renverix.R;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Envia os parametros do login a URL dada no execute e entrega a resposta, um array JSON, ao
 * listener na thread principal. Falha de conexao ou resposta ilegivel chamam onRemoteCallFailed.
 */
public class LoginAsyncTask extends AsyncTask<String, Integer, JSONArray> {

    private Context context;
    /**
     * Passed unchanged to Requisicao as the request type.
     */
    private int TYPEREQUEST;
    private ProgressDialog dialog;
    private HashMap<String, String> mData = null;
    GetJSONListener getJSONListener;

    public interface GetJSONListener {
        void onRemoteCallComplete(JSONArray jsonFromNet);

        void onRemoteCallFailed();
    }

    public LoginAsyncTask(Context ctx, HashMap<String, String> data, GetJSONListener listener, int type) {
        context = ctx;
        mData = data;
        getJSONListener = listener;
        TYPEREQUEST = type;
    }

    @Override
    protected void onPreExecute() {
        // The last argument makes the dialog not cancelable, so it stays until onPostExecute
        // dismisses it.
        dialog = ProgressDialog.show(context, context.getString(R.string.app_name),
                context.getString(R.string.aguarde), false, false);
    }

    @Override
    protected JSONArray doInBackground(String... strings) {
        try {
            // Only the first execute argument is used, as the URL. Any exception, from the request
            // or from parsing a reply that is not a JSON array, turns into null.
            return new JSONArray(SincroniaAsynctask.Requisicao(strings[0], mData, TYPEREQUEST));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        // Dismissed before the callback, so the listener runs with the dialog already gone.
        dialog.dismiss();
        if (result == null) {
            getJSONListener.onRemoteCallFailed();
        } else {
            getJSONListener.onRemoteCallComplete(result);
        }
    }
}
