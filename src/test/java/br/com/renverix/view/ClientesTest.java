/*
 * Drives MainActivity's client and order screens in Robolectric over rows seeded in dados().
 * Representative 15 has clients 301 (Blumenau, with a CNPJ) and 302 (Campinas), and client 303
 * belongs to representative 99. abrir opens MainActivity with a Posicao extra: the tests use 1 for
 * the client list and 2 for the order list. The helpers type into fields, click list rows and read
 * row text, idling the main looper where the UI posts work. Assertions check both widgets and the
 * database, read back through the same controllers.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.renverix.DadosDeTeste;
import br.com.renverix.R;
import br.com.renverix.model.Cidade;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.Titulo;
import br.com.renverix.model.controller.CidadeController;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so each test gets its own controller.
     */
    private final ClienteController clientes = new ClienteController(context);
    /**
     * Internal _id of client 301, as returned by DadosDeTeste.Entrar.
     */
    private long loja;
    private MainActivity main;

    @Before
    public void dados() throws Exception {
        loja = DadosDeTeste.Entrar(context);
        CidadeController cidades = new CidadeController(context);
        for (Object[] c : new Object[][]{{10L, "SC", "Blumenau"}, {11L, "SP", "Campinas"}}) {
            Cidade cidade = new Cidade();
            cidade.setID((Long) c[0]);
            cidade.setUF((String) c[1]);
            cidade.setNome((String) c[2]);
            cidades.Persistir(true, cidade);
        }
        // Gives client 301 city 10 and a CNPJ for the searches to match, and an empty prorrogation
        // date that the blocked-title test later replaces.
        Cliente central = clientes.BuscarPor_id(loja);
        central.setCidadeID(10);
        central.setCnpj("11222333000181");
        central.setDataProrrogacaoBloqueio("");
        clientes.Persistir(central);
        cliente(302, "Loja Sul", 15, 11);
        // Belongs to representative 99, so it must stay out of representative 15's lists.
        cliente(303, "Loja de Outro", 99, 10);
    }

    private long cliente(long id, String nome, long representante, long cidade) throws Exception {
        Cliente c = new Cliente();
        c.setID(id);
        // The address ID is the client ID plus 200. For example, 302 gives 502, the address the
        // order test moves client 302's order to.
        c.setClienteEnderecoID(id + 200);
        c.setNome(nome);
        c.setRepresentanteID(representante);
        c.setCidadeID(cidade);
        c.setCnpj("");
        c.setDataProrrogacaoBloqueio("");
        return clientes.Persistir(c);
    }

    private MainActivity abrir(int posicao) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("Posicao", posicao);
        // create() runs apart from the rest of the lifecycle so the focus can be set before start.
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class, intent).create();
        main = controle.get();
        // Robolectric's Activity.getCurrentFocus answers only what the test set, unlike the window's.
        shadowOf(main).setCurrentFocus(main.findViewById(R.id.frame_container));
        controle.start().postCreate(null).resume().visible();
        // Runs whatever the activity posted to the main looper while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void digitar(int id, String texto) {
        ((EditText) main.findViewById(id)).setText(texto);
    }

    private ListView lista(int id) {
        return (ListView) main.findViewById(id);
    }

    private void clicar(ListView lista, int posicao) {
        // A null view and the adapter's row ID are enough to fire the list's OnItemClickListener.
        // Idling then runs any work the click posted.
        lista.performItemClick(null, posicao, lista.getAdapter().getItemId(posicao));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(ListView lista, int posicao, int id) {
        // getView with no convertView builds a new row from the adapter instead of reading an
        // on-screen child.
        return ((TextView) lista.getAdapter().getView(posicao, null, lista).findViewById(id)).getText().toString();
    }

    @Test
    public void listaOsClientesDoRepresentanteEPesquisa() {
        abrir(1);
        ListView lista = lista(R.id.ClientesListView);
        // Clients 301 and 302 only, since 303 belongs to another representative.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Loja Central", texto(lista, 0, R.id.ListClientesRazaoSocial));

        // Each search fills exactly one field and clears the others. ID 302, lower-case 'central',
        // the inner digits 222333 of the stored CNPJ, and the prefix 'Campi' must each match a
        // single client.
        String[][] buscas = {{"302", "", "", ""}, {"", "central", "", ""}, {"", "", "222333", ""}, {"", "", "", "Campi"}};
        String[] esperado = {"Loja Sul", "Loja Central", "Loja Central", "Loja Sul"};
        for (int i = 0; i < buscas.length; i++) {
            digitar(R.id.LocalizarID, buscas[i][0]);
            digitar(R.id.LocalizarNome, buscas[i][1]);
            digitar(R.id.LocalizarCNPJ, buscas[i][2]);
            digitar(R.id.LocalizarCidade, buscas[i][3]);
            main.findViewById(R.id.Localizar).performClick();
            lista = lista(R.id.ClientesListView);
            assertEquals(1, lista.getAdapter().getCount());
            assertEquals(esperado[i], texto(lista, 0, R.id.ListClientesRazaoSocial));
        }
    }

    /**
     * Fills the form with valid values except the document, which the caller picks. Tests then
     * blank one field to trigger a specific error.
     */
    private void preencherCadastro(String documento) {
        digitar(R.id.CadastroNome, "LOJA NOVA LTDA");
        digitar(R.id.CadastroNomeFantasia, "LOJA NOVA");
        digitar(R.id.CadastroCNPJ, documento);
        digitar(R.id.CadastroEndereco, "Rua XV");
        digitar(R.id.CadastroNumero, "100");
        digitar(R.id.CadastroBairro, "Centro");
        digitar(R.id.CadastroCep, "89010000");
        digitar(R.id.CadastroTelefone, "4733330000");
        digitar(R.id.CadastroContato, "Ana");
        digitar(R.id.CadastroEmail, "ana@example.com");
    }

    @Test
    public void novoClienteValidaEGravaParaASincronia() {
        abrir(1);
        main.findViewById(R.id.Adicionar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Differs from the valid 11222333000181 only in the last digit, and must be refused as a
        // CNPJ.
        preencherCadastro("11222333000182");
        main.findViewById(R.id.Gravar).performClick();
        assertEquals(context.getString(R.string.cliente_erro_cnpj), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) main.findViewById(R.id.radioGroup1)).check(R.id.cliente_tipo_fisica);
        digitar(R.id.CadastroCNPJ, "12345678900");
        main.findViewById(R.id.Gravar).performClick();
        assertEquals(context.getString(R.string.cliente_erro_cpf), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) main.findViewById(R.id.radioGroup1)).check(R.id.cliente_tipo_juridica);
        // This CNPJ passes, so the blank neighbourhood becomes the reported error.
        digitar(R.id.CadastroCNPJ, "11444777000161");
        digitar(R.id.CadastroBairro, "");
        main.findViewById(R.id.Gravar).performClick();
        assertEquals(context.getString(R.string.cliente_erro_bairro), ShadowToast.getTextOfLatestToast());
        // None of the three refused saves stored a row.
        assertEquals(2, clientes.TotalRegistros(15));

        digitar(R.id.CadastroBairro, "Centro");
        main.findViewById(R.id.Gravar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, clientes.TotalRegistros(15));
        Cliente novo = clientes.ListarParaExportacao(15).get(0);
        assertEquals("LOJA NOVA LTDA", novo.getNome());
        assertEquals("11444777000161", novo.getCnpj());
        // J comes from the juridical-person radio checked before the last save.
        assertEquals("J", novo.getTpPessoa());
        assertEquals(10, novo.getCidadeID());
        // A successful save returns the screen to the client list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ClientesFragment);
    }

    @Test
    public void editarClienteGravaNaMesmaLinha() {
        abrir(1);
        clicar(lista(R.id.ClientesListView), 0);
        // Row 0 is client 301. Its stored digits are shown formatted in the CNPJ field.
        assertEquals("301", ((EditText) main.findViewById(R.id.CadastroID)).getText().toString());
        assertEquals("11.222.333/0001-81", ((EditText) main.findViewById(R.id.CadastroCNPJ)).getText().toString());
        // Keeps the stored CNPJ so validation passes and only the other fields change.
        preencherCadastro("11222333000181");
        main.findViewById(R.id.Gravar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Cliente editado = clientes.BuscarPor_id(loja);
        assertEquals("LOJA NOVA LTDA", editado.getNome());
        assertEquals("A", editado.getStatus());
        // The count stays at 2, so the edit updated row loja instead of adding a client.
        assertEquals(2, clientes.TotalRegistros(15));
    }

    @Test
    public void clienteEscolhidoParaPedidoSemTitulosBloqueados() throws Exception {
        abrir(2);
        main.findViewById(R.id.Adicionar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the order screen, Adicionar opens the client list in choosing mode, where the add
        // button is gone.
        assertEquals(View.GONE, main.findViewById(R.id.Adicionar).getVisibility());
        clicar(lista(R.id.ClientesListView), 0);
        Intent pedido = shadowOf(main).getNextStartedActivity();
        assertEquals(PedidosActivity.class.getName(), pedido.getComponent().getClassName());
        // Choosing a client with no titles starts PedidosActivity with the client's internal _id.
        assertEquals(loja, pedido.getLongExtra("Cliente_id", 0));

        // A title for representative 15 on address 501 (client 301's address) blocks the next
        // choice: a toast is shown and no activity starts.
        Titulo titulo = new Titulo();
        titulo.setRepresentanteID(15);
        titulo.setClienteEnderecoID(501);
        new TituloController(context).Persistir(titulo);
        clicar(lista(R.id.ClientesListView), 0);
        assertEquals(context.getString(R.string.pedidos_erro_titulo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // An extension date of today or tomorrow lifts the block, and yesterday restores it, so
        // the extension counts while it is today or later.
        Cliente prorrogado = clientes.BuscarPor_id(loja);
        prorrogado.setDataProrrogacaoBloqueio(Util.DataAtual());
        clientes.Persistir(prorrogado);
        clicar(lista(R.id.ClientesListView), 0);
        assertEquals(PedidosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms. Adding or subtracting this from now, formatted as
        // dd/MM/yyyy, gives tomorrow and yesterday.
        long dia = 24L * 60 * 60 * 1000;
        prorrogado.setDataProrrogacaoBloqueio(formato.format(new Date(System.currentTimeMillis() + dia)));
        clientes.Persistir(prorrogado);
        clicar(lista(R.id.ClientesListView), 0);
        assertEquals(PedidosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        prorrogado.setDataProrrogacaoBloqueio(formato.format(new Date(System.currentTimeMillis() - dia)));
        clientes.Persistir(prorrogado);
        clicar(lista(R.id.ClientesListView), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicking an order row opens an AlertDialog. This presses the given button on the latest
     * dialog and lets posted work run.
     */
    private void escolherNoDialogo(ListView lista, int posicao, int botao) {
        clicar(lista, posicao);
        ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listaDePedidosTotalizaPesquisaExcluiClonaEBonifica() throws Exception {
        PedidoController pedidos = new PedidoController(context);
        long faturado = DadosDeTeste.Pedido(context, loja, "15-999.1/26", 4, 6);
        long outro = DadosDeTeste.Pedido(context, loja, "15-999.2/26", 2);
        // Client 302's order moves to address 502 and gets value 60. The other orders keep their
        // default value, so the value total later reads 60.
        Pedido sul = pedidos.BuscarPorIdInterno(DadosDeTeste.Pedido(context, clientes.BuscarPorID(302).get_id(), "15-999.0/26", 3));
        sul.setClienteEnderecoID(502);
        sul.setValorPedido(60);
        pedidos.Persistir(sul);
        abrir(2);
        ListView lista = lista(R.id.PedidosListView);
        assertEquals(3, lista.getAdapter().getCount());
        // Pieces total over the listed orders: 4 + 6 + 2 + 3 = 15.
        assertEquals("15", ((TextView) main.findViewById(R.id.PecasPedido)).getText().toString());

        // The client field takes the 'ID - name' text. Only client 302's order remains, with 3
        // pieces.
        digitar(R.id.BuscarPedidoCliente_ID, "302 - Loja Sul");
        main.findViewById(R.id.Localizar).performClick();
        assertEquals(1, lista(R.id.PedidosListView).getAdapter().getCount());
        assertEquals("3", ((TextView) main.findViewById(R.id.PecasPedido)).getText().toString());
        digitar(R.id.BuscarPedidoCliente_ID, "");
        main.findViewById(R.id.Localizar).performClick();
        assertEquals(3, lista(R.id.PedidosListView).getAdapter().getCount());
        assertEquals("15", ((TextView) main.findViewById(R.id.PecasPedido)).getText().toString());
        assertEquals(Util.FormataDecimal(60f), ((TextView) main.findViewById(R.id.ValorPedido)).getText().toString());

        // A partial number: only 15-999.2/26 contains 999.2.
        digitar(R.id.BuscarNumero, "999.2");
        main.findViewById(R.id.Localizar).performClick();
        lista = lista(R.id.PedidosListView);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("2", texto(lista, 0, R.id.ListPecasPedido));

        // Negative on the row's dialog opens a confirmation. Its positive button marks the order X
        // instead of removing the row.
        escolherNoDialogo(lista, 0, AlertDialog.BUTTON_NEGATIVE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X", pedidos.BuscarPorIdInterno(outro).getStatus());
        assertEquals("EXCLUÍDO", pedidos.BuscarPorIdInterno(outro).getSituacaoPedido());
        digitar(R.id.BuscarNumero, "");
        main.findViewById(R.id.Localizar).performClick();
        lista = lista(R.id.PedidosListView);
        // With the search cleared, the excluded order is no longer listed: 2 of the 3 remain.
        assertEquals(2, lista.getAdapter().getCount());

        // Neutral copies the first listed order. The count for representative 15 goes from 3 to 4,
        // still including the excluded order, and the screen switches to the client list fragment.
        escolherNoDialogo(lista, 0, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(4, pedidos.TotalRegistros(15));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ClientesFragment);

        Pedido pedido = pedidos.BuscarPorIdInterno(faturado);
        // With status F, the same neutral button yields the copy numbered with the -B suffix and
        // condition 198, and starts PedidosActivity.
        pedido.setStatus("F");
        pedidos.Persistir(pedido);
        // A new MainActivity, so the list is built from the changed status.
        abrir(2);
        digitar(R.id.BuscarNumero, "999.1/");
        main.findViewById(R.id.Localizar).performClick();
        escolherNoDialogo(lista(R.id.PedidosListView), 0, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(198, pedidos.BuscarPorNumeroPedidoRepresentante(15, "15-999.1/26-B").getCondicaoPagamentoID());
        assertEquals(PedidosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
