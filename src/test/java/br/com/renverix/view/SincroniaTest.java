/*
 * Robolectric tests that drive LoginActivity and MainActivity's sync section against the web
 * service from ServidorDeTeste.Iniciar, then read the results back through the model controllers.
 * Each test logs in, either through the login screen or with DadosDeTeste.Entrar, and may add
 * local clients or orders. It then opens MainActivity with intent extras and blocks in
 * ServidorDeTeste.Aguardar until the app starts another activity or shows a toast, and asserts on
 * the records afterwards. The field main always holds the activity opened last, so the wait
 * lambdas read it, and servidor is stopped after each test. Tests that never start the server
 * cover the failure paths: no answer from the web service, and no network.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.renverix.DadosDeTeste;
import br.com.renverix.R;
import br.com.renverix.ServidorDeTeste;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.CidadeController;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.controller.RelatorioGeralController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.controller.SegmentoMercadoController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.controller.TipoEnderecoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.util.Util;
import br.com.renverix.view.model.ExportacaoAsyncTask;
import br.com.renverix.view.model.ImportacaoAsynctask;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServidorForcaDeVendas;

@RunWith(RobolectricTestRunner.class)
public class SincroniaTest {

    /**
     * The Robolectric application context, used to build every intent and controller whose counts
     * the tests check.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that call ServidorDeTeste.Iniciar. JUnit makes a new instance for each
     * test, so it starts null and stays null in the offline tests.
     */
    private ServidorForcaDeVendas servidor;
    private MainActivity main;

    @After
    public void pararServidor() {
        // Skipped when the test never started a server, which is the case in the offline tests.
        if (servidor != null) {
            servidor.Parar();
        }
    }

    private MainActivity abrir(Intent intent) {
        // setup() takes the activity through create, start and resume. The result is kept in main
        // because the Aguardar lambdas read that field rather than a local.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main;
    }

    /** Opens the sync section as Home does, and waits for the chain to send the app back to MainActivity. */
    private Intent sincronizar(String tipo) throws Exception {
        // Posicao 6 opens the sync section, and the boolean extra named by tipo makes the section
        // start syncing as soon as it opens, with no click.
        Intent intent = new Intent(context, MainActivity.class).putExtra("Posicao", 6).putExtra(tipo, true);
        abrir(intent);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // returns the same intent that ended the wait.
        ServidorDeTeste.Aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void primeiraSincroniaDepoisDoPrimeiroLogin() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.LoginUsuario)).setText("joao");
        ((EditText) login.findViewById(R.id.LoginSenha)).setText("1234");
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.LoginSenha));
        // Submitting the filled form makes LoginActivity validate against the server and then
        // start the next activity, which the wait below detects.
        login.findViewById(R.id.button1).performClick();
        ServidorDeTeste.Aguardar(() -> shadowOf(login).peekNextStartedActivity() != null);

        // MainActivity is opened with the intent the login produced; the first sync it runs ends
        // by starting MainActivity again at Posicao 0.
        abrir(shadowOf(login).getNextStartedActivity());
        ServidorDeTeste.Aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent inicio = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), inicio.getComponent().getClassName());
        assertEquals(0, inicio.getIntExtra("Posicao", -1));
        // These counts are what the server's data gives; 15 is the representative id these tests
        // pass to every per-representative query.
        assertEquals(4, new CidadeController(context).TotalRegistros());
        assertEquals(2, new SegmentoMercadoController(context).TotalRegistros());
        assertEquals(3, new CondicaoPagamentoController(context).TotalRegistros());
        assertEquals(2, new TipoEnderecoController(context).TotalRegistros());
        assertEquals(2, new ClienteController(context).TotalRegistros(15));
    }

    @Test
    public void sincroniaDiariaRecebeOsDadosDoRepresentante() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        // Sets up a logged-in session without the login screen; other tests pass its return value
        // to DadosDeTeste.Pedido.
        DadosDeTeste.Entrar(context);
        Intent inicio = sincronizar("SincronizarDadosBasicos");

        assertEquals(0, inicio.getIntExtra("Posicao", -1));
        assertEquals(3, new CondicaoPagamentoController(context).TotalRegistros());
        assertEquals(2, new ClienteController(context).TotalRegistros(15));
        assertEquals(1, new TituloController(context).ListarTodos(15).getCount());
        assertEquals(2, new ItemController(context).TotalRegistros());
        assertEquals(12, new PecaController(context).TotalRegistros());
        assertEquals(4, new TabelaPrecoController(context).TotalRegistros());
        assertEquals(5, new RelatorioGeralController(context).ListarTodos(15).size());
        // A successful daily sync stamps the representative with today's date from Util.DataAtual;
        // semConexaoASincroniaDiariaNaoMarcaAData checks that a failed one leaves the stamp alone.
        assertEquals(Util.DataAtual(), new RepresentanteController(context).BuscarPorUsuario("joao").getUltimaSincronia());
    }

    @Test
    public void clienteNovoEEnviadoEVoltaNaImportacao() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        DadosDeTeste.Entrar(context);
        ClienteController clientes = new ClienteController(context);
        Cliente novo = new Cliente();
        novo.setNome("LOJA NOVA LTDA");
        novo.setRepresentanteID(15);
        novo.setUnidadeEmpresaID(1);
        novo.setCidadeID(4202404);
        novo.setStatus("A");
        // Persistir returns the local _id, the only key the client has before the server assigns
        // its ids.
        long id = clientes.Persistir(novo);

        sincronizar("SincronizarDadosBasicos");
        Cliente enviado = clientes.BuscarPor_id(id);
        // After export the client is marked "0". Its server ids start above 90000 because the
        // server's counter begins at 90000 and is pre-incremented: ClienteId 90001, then
        // ClienteEnderecoId 90002.
        assertEquals("0", enviado.getStatus());
        assertTrue(enviado.getID() > 90000);
        assertTrue(enviado.getClienteEnderecoID() > 90000);
        // The exported client no longer counts as pending, so a second sync would not send it
        // again.
        assertTrue(clientes.ListarParaExportacao(15).isEmpty());

        // The second sync imports the server's client list, which now holds the sent client. It is
        // found by server id, with the same address id, and the total goes from 2 to 3.
        sincronizar("SincronizarDadosBasicos");
        Cliente importado = clientes.BuscarPorID(enviado.getID());
        assertEquals("LOJA NOVA LTDA", importado.getNome());
        assertEquals(enviado.getClienteEnderecoID(), importado.getClienteEnderecoID());
        assertEquals(3, clientes.TotalRegistros(15));
    }

    @Test
    public void pedidoFechadoEEnviadoECarteiraVoltaComItens() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        long loja = DadosDeTeste.Entrar(context);
        PedidoController pedidos = new PedidoController(context);
        long id = DadosDeTeste.Pedido(context, loja, "501-999.1/26", 4, 6);
        Pedido fechado = pedidos.BuscarPorIdInterno(id);
        // Marks the order as closed and waiting to be sent, so that the next sync exports it.
        fechado.setStatus("A");
        fechado.setSituacaoPedido("AGUARDANDO TRANSMISSÃO");
        pedidos.Persistir(fechado);

        sincronizar("SincronizarDadosBasicos");
        Pedido enviado = pedidos.BuscarPorIdInterno(id);
        assertTrue(enviado.getID() > 90000);
        // The server answers every received order with this situation, and the app stores it in
        // place of the local one.
        assertEquals("AGUARDANDO APROVAÇÃO VENDAS", enviado.getSituacaoPedido());
        assertEquals("0", enviado.getStatus());

        // Opened without a sync extra, so nothing runs until the Sincronizar click below; the
        // checkbox adds the import of orders in portfolio.
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6));
        ((CheckBox) main.findViewById(R.id.ReceberPedidosEmCarteira)).setChecked(true);
        main.findViewById(R.id.Sincronizar).performClick();
        ServidorDeTeste.Aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);
        // An order that comes only from the server's data. It is imported as billed, with its two
        // items.
        Pedido carteira = pedidos.BuscarPorNumeroPedidoRepresentante(15, "501-999.3/26");
        assertEquals("FATURADO", carteira.getSituacaoPedido());
        assertEquals(2, new PedidoItemController(context).ListarPorPedido_Id(carteira.get_id()).getCount());
        // Importing the portfolio leaves the pieces of the order sent earlier unchanged.
        assertEquals(10, pedidos.TotalPecas(id));
    }

    @Test
    public void exportacaoEnviaOsClientesNovosComONomeIntacto() throws Exception {
        // No server is started yet, so the first export fails and must end with the web-service
        // error toast.
        DadosDeTeste.Entrar(context);
        for (String nome : new String[]{"CONFECÇÕES ARAUCÁRIA LTDA", "LOJA NOVA LTDA"}) {
            Cliente novo = new Cliente();
            novo.setNome(nome);
            novo.setRepresentanteID(15);
            novo.setStatus("A");
            new ClienteController(context).Persistir(novo);
        }
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6));
        SincroniaFragment sincronia = (SincroniaFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        String recebe = "http://" + Util.EnderecoWebService + "/ForcadeVendas.asmx/RecebeListaClientes";
        // Runs the export task directly, outside the fragment's sync chain, posting the pending
        // clients to RecebeListaClientes.
        new ExportacaoAsyncTask(main, "Clientes", new HashMap<String, String>(), sincronia, ExportacaoAsyncTask.TYPEPOST).execute(recebe);
        ServidorDeTeste.Aguardar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.sincronia_erro_webservice), ShadowToast.getTextOfLatestToast());

        // Clears the failure toast so that the next wait ends only on the toast from the
        // successful export.
        ShadowToast.reset();
        servidor = ServidorDeTeste.Iniciar();
        ExportacaoAsyncTask envio = new ExportacaoAsyncTask(main, "Clientes", new HashMap<String, String>(), sincronia, ExportacaoAsyncTask.TYPEPOST);
        new ExportacaoAsyncTask(main, "Cliente", new HashMap<String, String>(), sincronia, ExportacaoAsyncTask.TYPEGET);
        envio.execute(recebe);
        // When the post succeeds, the task's latest toast carries the server's JSON reply; it is
        // parsed below.
        ServidorDeTeste.Aguardar(() -> ShadowToast.getTextOfLatestToast() != null);

        // Reads the server's own client list to map each ClienteId to the name stored there. This
        // shows whether accented characters survived the form-encoded post.
        URL url = new URL("http://" + Util.EnderecoWebService + "/ForcadeVendas.asmx/RetornaListaClientes?RepresentanteID=15");
        JSONArray lista = new JSONArray(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> nomes = new HashMap<>();
        for (int i = 0; i < lista.length(); i++) {
            nomes.put(lista.getJSONObject(i).getString("ClienteId"), lista.getJSONObject(i).getString("Razao"));
        }
        JSONArray resposta = new JSONArray(ShadowToast.getTextOfLatestToast());
        Set<String> recebidos = new HashSet<>();
        for (int i = 0; i < resposta.length(); i++) {
            // An id missing from the server's list maps to null, which makes the set comparison
            // fail.
            recebidos.add(nomes.get(resposta.getJSONObject(i).getString("ClienteId")));
        }
        assertEquals(Set.of("CONFECÇÕES ARAUCÁRIA LTDA", "LOJA NOVA LTDA"), recebidos);
    }

    @Test
    public void semConexaoASincroniaDiariaNaoMarcaAData() throws Exception {
        DadosDeTeste.Entrar(context);
        RepresentanteController representantes = new RepresentanteController(context);
        Representante joao = representantes.BuscarPorUsuario("joao");
        joao.setUltimaSincronia("01/12/2026");
        representantes.Persistir(joao);
        // With no active network info, the app sees no connection, and the sync must stop before
        // changing anything.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sincronizar("SincronizarDadosBasicos");
        // The stamp set above is unchanged, so a sync that could not reach the network does not
        // count as done.
        assertEquals("01/12/2026", representantes.BuscarPorUsuario("joao").getUltimaSincronia());
    }

    @Test
    public void listaVaziaNaoParaASincronia() throws Exception {
        servidor = ServidorDeTeste.Iniciar();
        DadosDeTeste.Entrar(context);
        // Switches the session to representative 16, so every list the sync requests is one the
        // test expects to be empty.
        Util.SessaoAtiva(context).edit().putString("representanteID", "16").commit();
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6));
        ((CheckBox) main.findViewById(R.id.ReceberPedidosEmCarteira)).setChecked(true);
        main.findViewById(R.id.Sincronizar).performClick();
        ServidorDeTeste.Aguardar(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Reaching MainActivity again shows that the chain ran to its end instead of stopping at
        // an empty list.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carteiraRecebePedidoSemListaDeItens() throws Exception {
        DadosDeTeste.Entrar(context);
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6));
        List<String> respostas = new ArrayList<>();
        // Records one entry per callback. A failure records "", so the wait below ends either way
        // and the assertion then fails on the text.
        ImportacaoAsynctask.ImportacaoListener ouvinte = new ImportacaoAsynctask.ImportacaoListener() {
            public void onRemoteCallComplete(String texto) {
                respostas.add(texto);
            }

            public void onRemoteCallFailed() {
                respostas.add("");
            }
        };
        // Reads the server's data file by a path relative to the working directory, so the test
        // must run from the project root.
        JSONObject dados = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/dados.json")), StandardCharsets.UTF_8));
        JSONObject semItens = dados.getJSONArray("RetornaListaPedidos").getJSONObject(0);
        // Removes the item list to check that importing an order without ListaItens still
        // completes.
        semItens.remove("ListaItens");
        new ImportacaoAsynctask(main, "Pedidos em Carteira", ouvinte, new JSONArray().put(semItens)).execute();
        ServidorDeTeste.Aguardar(() -> respostas.size() == 1);
        assertEquals(context.getString(R.string.importacao_pedidos), respostas.get(0));
        assertEquals("FATURADO", new PedidoController(context).BuscarPorNumeroPedidoRepresentante(15, "501-999.3/26").getSituacaoPedido());
    }

    @Test
    public void pedidoEmDigitacaoBloqueiaEServidorForaAvisa() throws Exception {
        long loja = DadosDeTeste.Entrar(context);
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6).putExtra("SincronizarDadosBasicos", true));
        // Runs the tasks queued on the main looper so that the sync started by the extra gets
        // going before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        ServidorDeTeste.Aguardar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.sincronia_erro_webservice), ShadowToast.getTextOfLatestToast());

        // A local order still being typed makes the next sync stop with a warning dialog instead
        // of contacting the server.
        DadosDeTeste.Pedido(context, loja, "501-999.1/26", 4);
        abrir(new Intent(context, MainActivity.class).putExtra("Posicao", 6).putExtra("SincronizarDadosBasicos", true));
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button opens the orders section (Posicao 2) filtered to orders in typing.
        aviso.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pedidos = shadowOf(main).getNextStartedActivity();
        assertEquals(2, pedidos.getIntExtra("Posicao", -1));
        assertEquals("EM DIGITAÇÃO", pedidos.getStringExtra("SituacaoPedido"));
    }
}
