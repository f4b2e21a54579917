/*
 * Runs the login screen, checking local data before the server. On start, VerificaLogon reads the
 * saved parameters and logs in automatically when ContinuarConectado is 1 and no logoff was
 * requested. Logar first looks for the user locally. If the user is unknown and a connection
 * exists, LoginAsyncTask asks the web service. Its reply arrives in onRemoteCallComplete, which
 * stores the representative and the keep-connected choice. Both paths end in Sessao, which fills
 * the "usuario-login" preferences and starts MainActivity. The cursor field is shared by these
 * methods, and each requery closes the previous result first.
 */
package br.com.renverix.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Parametro;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.ParametroController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;
import br.com.renverix.view.model.LoginAsyncTask;
import br.com.renverix.view.model.SincroniaAsynctask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements LoginAsyncTask.GetJSONListener {

    private EditText usuario;
    private EditText senha;
    private EditText email;
    private CheckBox continuarConectado;
    private Activity context;
    private RepresentanteController controller;
    private ParametroController parametrosController;
    private Cursor cursor;
    private Cursor cursorParametros;
    private Button login;
    /**
     * Set to this activity and handed to LoginAsyncTask, so the server reply comes back through
     * onRemoteCallComplete or onRemoteCallFailed.
     */
    private LoginAsyncTask.GetJSONListener listener;
    /**
     * When true, the saved ContinuarConectado flag is ignored and the user must log in by hand.
     */
    private boolean logoff;
    private SharedPreferences sessao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        logoff = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any extras without a true ContinuarConectado set logoff: extras
            // {ContinuarConectado=false} give true, and extras lacking the key also give true
            // through the default false; no extras at all leave it false.
            logoff = !extras.getBoolean("ContinuarConectado", false);
        }

        usuario = (EditText) findViewById(R.id.LoginUsuario);
        senha = (EditText) findViewById(R.id.LoginSenha);
        email = (EditText) findViewById(R.id.LoginEmail);
        continuarConectado = (CheckBox) findViewById(R.id.LoginContinuarConectado);
        context = this;
        listener = this;
        controller = new RepresentanteController(getApplicationContext());
        parametrosController = new ParametroController(getApplicationContext());
        login = (Button) findViewById(R.id.button1);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button passes true so the typed password is checked against the local
                // record.
                Logar(true);
            }
        });
        // Runs after every view and controller is bound, because it may call Logar, which reads
        // them.
        VerificaLogon();
    }

    @Override
    public void onRemoteCallComplete(JSONArray array) {

        try {
            if (array.length() > 0) {
                JSONObject json = (JSONObject) array.get(0);
                if (json.getString("representanteID").equals("0")
                        || json.getString("representanteID").equals("")) {
                    Toast.makeText(context, getString(R.string.login_invalido), Toast.LENGTH_LONG).show();
                } else {

                    // Server ids and name are combined with the user name, password and email
                    // typed on screen, so the local record can later validate offline logins.
                    Representante representante = new Representante();
                    representante.setID(Util.ConverteLong(json.getString("representanteID")));
                    representante.setUsuario(this.usuario.getText().toString());
                    representante.setSenha(this.senha.getText().toString());
                    representante.setNome(json.getString("nome"));
                    representante.setEmail(this.email.getText().toString());
                    representante.setUsuarioID(Util.ConverteLong(json.getString("id")));
                    representante.setUnidadeEmpresaID(Util.ConverteLong(json.getString("unidadeEmpresaID")));


                    try {
                        controller.Persistir(representante);
                        cursor = controller.Login(
                                this.usuario.getText().toString(),
                                this.senha.getText().toString());
                        // Sessao only schedules MainActivity, so the parameter save below still
                        // runs; if Persistir throws, Sessao is skipped but the parameter is still
                        // saved.
                        Sessao(cursor, true);

                    } catch (PedidoException e) {
                        e.printStackTrace();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }


                    Parametro parametros = new Parametro();
                    // The parameter record is always written with _id 0, holding the checkbox
                    // state converted by Util.ConverteInt.
                    parametros.set_id(0);
                    parametros.setContinuarConectado(Util.ConverteInt(continuarConectado.isChecked()));
                    try {
                        parametrosController.Persistir(parametros);
                    } catch (PedidoException e) {
                        e.printStackTrace();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(context, getString(R.string.login_invalido), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.login_erro), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRemoteCallFailed() {
        Toast.makeText(context, getString(R.string.login_erro), Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first parameter row is consulted. Without auto-login, the email field is prefilled
     * from the first stored representative. This cursor stays open, and Logar closes it before
     * querying again.
     */
    public void VerificaLogon() {
        cursorParametros = parametrosController.Listar();
        cursor = controller.Listar();
        if (cursorParametros != null) {
            if (cursorParametros.moveToFirst()) {
                if (cursorParametros.getInt(cursorParametros.getColumnIndex("ContinuarConectado")) == 1
                        && !logoff) {
                    Logar(false);

                } else {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            this.email.setText(cursor.getString(cursor.getColumnIndex("Email")));
                        }
                    }
                }
            }
            cursorParametros.close();
        }
    }

    /**
     * A user unknown locally goes to the web service, but only with a connection; otherwise the
     * method returns without a message. A known user goes straight to Sessao without sync.
     */
    public void Logar(boolean comSenha) {
        if (cursor != null) cursor.close();
        cursor = controller.Listar(this.usuario.getText().toString());

        if (cursor.getCount() == 0) {
            if (Util.VerificaConexao(context)) {
                HashMap parameters = new HashMap<>();
                parameters.put("usuario", this.usuario.getText().toString());
                parameters.put("senha", this.senha.getText().toString());
                parameters.put("email", this.email.getText().toString());

                LoginAsyncTask webservice = new LoginAsyncTask(context, parameters, listener, SincroniaAsynctask.TYPEGET);
                // The request runs asynchronously; its outcome arrives in onRemoteCallComplete or
                // onRemoteCallFailed on this activity.
                webservice.execute("http://" + Util.EnderecoWebService + "/ForcadeVendas.asmx/ValidaUsuario");
            }
        } else {
            // With comSenha false, the cursor from the user-name lookup is kept, so only the user
            // name has to match.
            if (comSenha) {
                cursor.close();
                cursor = controller.Login(this.usuario.getText().toString(), this.senha.getText().toString());
            }

            if (cursor.getCount() == 0) {
                Toast.makeText(context, getString(R.string.login_invalido), Toast.LENGTH_LONG).show();
            } else {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        Sessao(cursor, false);
                    }
                }
            }
        }
    }

    /**
     * Requires a cursor on a representative row. An ID of "0" or "" stores placeholder values
     * instead of the row's fields. The passed cursor is closed here. With sincronizar true,
     * MainActivity gets SincronizarDados and Posicao 6; otherwise it gets Posicao 5 and Relatorio
     * "Titulos"; both carry Inicio.
     */
    public void Sessao(Cursor cursor, boolean sincronizar) {

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                sessao = getSharedPreferences("usuario-login", MODE_PRIVATE);

                SharedPreferences.Editor editor = sessao.edit();

                if (!cursor.getString(cursor.getColumnIndex("ID")).equals("0")
                        && !cursor.getString(cursor.getColumnIndex("ID")).equals("")) {
                    editor.putString("representanteID", cursor.getString(cursor.getColumnIndex("ID")));
                    editor.putString("nome", cursor.getString(cursor.getColumnIndex("Nome")));
                    editor.putString("email", cursor.getString(cursor.getColumnIndex("Email")));
                    editor.putString("usuarioID", cursor.getString(cursor.getColumnIndex("UsuarioID")));
                    editor.putString("usuario", cursor.getString(cursor.getColumnIndex("Usuario")));
                    editor.putString("unidadeEmpresaID", cursor.getString(cursor.getColumnIndex("UnidadeEmpresaID")));
                } else {
                    editor.putString("representanteID", "0");
                    editor.putString("nome", "");
                    editor.putString("email", "");
                    editor.putString("usuarioID", "0");
                    editor.putString("usuario", "0");
                    editor.putString("unidadeEmpresaID", "0");
                }
                // commit writes synchronously, so the session values are stored before
                // MainActivity is started.
                editor.commit();

                Toast.makeText(context, getString(R.string.login_bem_vindo) + " " +
                        cursor.getString(cursor.getColumnIndex("Nome")), Toast.LENGTH_SHORT).show();

                cursor.close();
                Util.hideSoftKeyboard(this);

                Intent mainActivity = new Intent(context, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("Inicio", true);
                if (sincronizar) {
                    bundle.putBoolean("SincronizarDados", true);
                    bundle.putInt("Posicao", 6);
                    mainActivity.putExtras(bundle);
                } else {
                    bundle.putInt("Posicao", 5);
                    bundle.putString("Relatorio", "Titulos");
                    mainActivity.putExtras(bundle);
                }
                startActivity(mainActivity);
            }
        }
    }
}
