/*
 * Runs one HTTP request off the main thread and reports the outcome on the UI. onPreExecute checks
 * connectivity with Util.VerificaConexao and either opens a modal progress dialog or cancels the
 * task. doInBackground keeps the execute arguments and, according to the constructor's type, GETs
 * one JSON client and returns its name, or POSTs the logged-in representative's clients as a JSON
 * array and returns the response body. onPostExecute shows that text in a toast, or calls the
 * listener's onRemoteCallFailed for an empty result, and then dismisses the dialog.
 */
package br.com.renverix.view.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.renverix.model.Cliente;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.util.Util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ExportacaoAsyncTask extends AsyncTask<String,Integer,String> {


    /**
     * Values accepted for the constructor's type argument; any other value makes doInBackground
     * skip the request.
     */
    public final static int TYPEPOST = 1;
    public final static int TYPEGET = 2;
    private String[] param;
    private Context context;
    private int TYPEREQUEST;
    private String response = "";
    private ProgressDialog dialog;
    private byte[] result;
    private HashMap<String,String> mData = null;
    private DefaultHttpClient Client;
    private String NomeObjeto;
    SincroniaAsynctask.GetJSONListener getJSONListener;

    public ExportacaoAsyncTask(Context ctx,String nome,HashMap<String,String> data, SincroniaAsynctask.GetJSONListener listener,int type){
        context = ctx;
        NomeObjeto = nome;
        Client = new DefaultHttpClient();
        mData = data;
        getJSONListener = listener;
        // Each task keeps its own request type.
        TYPEREQUEST = type;
    }


    @Override
    protected String doInBackground(String... strings) {
        // sendGet and sendPost read only param[0], as the request URL.
        setParam(strings);
        switch (TYPEREQUEST){
            case TYPEGET:
                try {
                    response = sendGet();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case TYPEPOST:
                try {
                    response = sendPost();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        // If the request fails or the type is neither GET nor POST, response stays "" and the
        // listener is told the call failed.
        return response;
    }

    @Override
    protected void onPreExecute() {
        if (Util.VerificaConexao(context)){
            CriarDialog();
        }else {
            // A task cancelled here gets onCancelled instead of onPostExecute, so no dialog is
            // created and none is dismissed.
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Any non-empty text, including an error body the server returns for a POST, is shown as a
        // toast rather than reported as a failure.
        if (result.equals("")) {
            getJSONListener.onRemoteCallFailed();
        } else {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    private void CriarDialog() {
        // The last two arguments are indeterminate and cancelable, so the user cannot close the
        // dialog; it stays until onPostExecute dismisses it.
        dialog = ProgressDialog.show(context, "Requisição", "Esperando resposta do servidor...", false, false);
    }

    public void setParam(String[] param) {
        this.param = param;
    }

    public String sendGet() throws Exception {

        HttpGet request = new HttpGet(param[0]);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");

        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpResponse response = httpClient.execute(request);
        String json = EntityUtils.toString(response.getEntity());

        Gson g = new Gson();
        // The body is parsed as a single Cliente, and only its name goes back to onPostExecute for
        // the toast.
        Cliente c = g.fromJson(json,Cliente.class);
        return c.getNome().toString();
    }

    public String sendPost() throws Exception {


        HttpPost request = new HttpPost(param[0]);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");



        ClienteController clienteController = new ClienteController(context);
        // The clients that ClienteController selects for export for the representative from
        // Util.RepresentanteLogado become a JSON array through Gson.
        List<Cliente> clientesapp = clienteController.ListarParaExportacao(Util.RepresentanteLogado(context));
        Gson gson = new Gson();
        String jsonlista = gson.toJson(clientesapp);

        // The explicit charset makes non-ASCII characters in client data go out as UTF-8 bytes.
        StringEntity entity = new StringEntity(jsonlista, "UTF-8");
        request.setEntity(entity);

        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpResponse response = httpClient.execute(request);

        // The body is returned whatever the HTTP status, so only an exception leaves the result
        // empty.
        return EntityUtils.toString(response.getEntity());
    }
}
