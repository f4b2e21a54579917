package br.com.renverix.view.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.renverix.R;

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
 * Envia os parametros do login a URL dada no execute e entrega a resposta, um array JSON, ao
 * listener na thread principal. Falha de conexao ou resposta ilegivel chamam onRemoteCallFailed.
 */
public class LoginAsyncTask extends AsyncTask<String, Integer, JSONArray> {

    public final static int TYPEPOST = 1;
    public final static int TYPEGET = 2;
    private Context context;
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
        dialog = ProgressDialog.show(context, context.getString(R.string.app_name),
                context.getString(R.string.aguarde), false, false);
    }

    @Override
    protected JSONArray doInBackground(String... strings) {
        List<NameValuePair> parametros = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> parametro : mData.entrySet()) {
            parametros.add(new BasicNameValuePair(parametro.getKey(), parametro.getValue()));
        }
        try {
            HttpUriRequest request;
            if (TYPEREQUEST == TYPEPOST) {
                HttpPost post = new HttpPost(strings[0]);
                post.setEntity(new UrlEncodedFormEntity(parametros, "UTF-8"));
                request = post;
            } else {
                request = new HttpGet(strings[0] + "?" + URLEncodedUtils.format(parametros, "UTF-8"));
            }
            HttpResponse response = new DefaultHttpClient().execute(request);
            return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        dialog.dismiss();
        if (result == null) {
            getJSONListener.onRemoteCallFailed();
        } else {
            getJSONListener.onRemoteCallComplete(result);
        }
    }
}
