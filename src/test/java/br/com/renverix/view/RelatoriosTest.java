/*
 * Robolectric tests of the report screen at MainActivity position 5. relatorio stores a row for
 * representative 15 with a type and up to three text values. abrir builds the activity, clicks the
 * button for one report and returns lstRelatorio. pesquisar then filters the report on screen. A
 * further test logs in through LoginActivity and checks that it lands on the report fragment
 * listing the representative's stored titles.
 */
package br.com.renverix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.renverix.DadosDeTeste;
import br.com.renverix.R;
import br.com.renverix.model.Item;
import br.com.renverix.model.Peca;
import br.com.renverix.model.RelatorioGeral;
import br.com.renverix.model.TabelaPreco;
import br.com.renverix.model.Titulo;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.RelatorioGeralController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelatoriosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by every abrir call. pesquisar and the total checks read from it, so they work only
     * after abrir.
     */
    private MainActivity main;

    @Before
    public void sessao() {
        // Only the representative id is put in the session, matching the 15 stored on every report
        // row and title.
        Util.SessaoAtiva(context).edit().putString("representanteID", "15").commit();
    }

    private void relatorio(String tipo, String valor1, String valor2, String valor3) throws Exception {
        RelatorioGeral r = new RelatorioGeral();
        r.setRepresentanteID(15);
        r.setTipo(tipo);
        r.setValor1(valor1);
        r.setValor2(valor2);
        r.setValor3(valor3);
        new RelatorioGeralController(context).Persistir(r);
    }

    /**
     * Each call builds a new MainActivity and replaces main, so views from an earlier call are not
     * the ones pesquisar edits.
     */
    private ListView abrir(int botao) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("Posicao", 5);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.lstRelatorio);
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static View linha(ListView lista, int posicao) {
        return lista.getAdapter().getView(posicao, null, lista);
    }

    private void pesquisar(String texto) {
        ((EditText) main.findViewById(R.id.txtPesquisa)).setText(texto);
        main.findViewById(R.id.btnPesquisa).performClick();
    }

    @Test
    public void foraDeVendasETabelaDePrecoEmTresColunasComPesquisa() throws Exception {
        relatorio("ForaDeVendas", "8450", "Polo lisa", "Azul");
        relatorio("ForaDeVendas", "9100", "Camiseta", "Preta");
        ListView lista = abrir(R.id.RelatorioPecas);
        assertEquals(View.VISIBLE, lista.getVisibility());
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Camiseta", texto(linha(lista, 1), R.id.ListColuna2));
        // "91" matches only the 9100 row, so its third column, Preta, becomes row 0.
        pesquisar("91");
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Preta", texto(linha(lista, 0), R.id.ListColuna3));

        // Each item gets one piece and one price row for color 3 and grade P-G. id * 10 + 0.5
        // gives 10.5 and 20.5, so item 8450 shows "R$: 10.5".
        for (long id = 1; id <= 2; id++) {
            Item item = new Item();
            item.setID(id);
            item.setCodigoComposto(id == 1 ? "8450" : "9100");
            new ItemController(context).Persistir(item);
            Peca peca = new Peca();
            peca.setItemId(id);
            peca.setCorId(3);
            peca.setCorNome("Azul");
            peca.setGrade("P-G");
            new PecaController(context).Persistir(peca);
            TabelaPreco preco = new TabelaPreco();
            preco.setItemId(id);
            preco.setCorId(3);
            preco.setGradeTamanho("P-G");
            preco.setPreco(id * 10 + 0.5f);
            new TabelaPrecoController(context).Persistir(preco);
        }
        lista = abrir(R.id.RelacaoTabelaPreco);
        assertEquals(2, lista.getAdapter().getCount());
        pesquisar("845");
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("8450", texto(linha(lista, 0), R.id.ListColuna1));
        assertEquals("Cor: Azul - Grade:P-G", texto(linha(lista, 0), R.id.ListColuna2));
        assertEquals("R$: 10.5", texto(linha(lista, 0), R.id.ListColuna3));
    }

    @Test
    public void loginSemServidorCaiNosTitulosDoRepresentante() throws Exception {
        DadosDeTeste.Entrar(context);
        Titulo titulo = new Titulo();
        titulo.setRepresentanteID(15);
        titulo.setClienteEnderecoID(501);
        titulo.setNumeroPedidoRepresentante("P-77");
        titulo.setValorParcela(150.5f);
        titulo.setValorAtualizado(152.25f);
        new TituloController(context).Persistir(titulo);

        // Logs in with the user and password stored by DadosDeTeste.Entrar. The started intent is
        // then used to build MainActivity, and the idle lets its first fragment settle.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.LoginUsuario)).setText("joao");
        ((EditText) login.findViewById(R.id.LoginSenha)).setText("1234");
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.LoginSenha));
        login.findViewById(R.id.button1).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The title is listed with client 301's display text and its own number and values.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof RelatorioGeralFragment);
        ListView lista = (ListView) main.findViewById(R.id.lstRelatorio);
        assertEquals(1, lista.getAdapter().getCount());
        View linha = linha(lista, 0);
        assertEquals("301 - Loja Central", texto(linha, R.id.TituloCliente));
        assertEquals("P-77", texto(linha, R.id.TituloNumeroPedido));
        assertEquals(Util.FormataDecimal(150.5f), texto(linha, R.id.TituloValor));
        assertEquals(Util.FormataDecimal(152.25f), texto(linha, R.id.TituloValorAtualizado));
    }

    @Test
    public void comissaoTotalizaEContaCorrenteMostraOSaldo() throws Exception {
        // The second value holds semicolon-separated key;value pairs. Totals sum CC into txtTotal2
        // (5.5 + 4.5 = 10) and CF into txtTotal4 (2.25 + 1.75 = 4).
        relatorio("Comissao", "301 - Loja Central", "N;P-1;S;1;P;2;x;1/3;E;01/12/2026;V;10/12/2026;VL;100;VA;101;CC;5.5;CF;2.25", "");
        relatorio("Comissao", "302 - Loja Sul", "N;P-2;S;1;P;2;x;2/3;E;02/12/2026;V;11/12/2026;VL;200;VA;202;CC;4.5;CF;1.75", "");
        ListView lista = abrir(R.id.RelatorioComissao);
        View linha = linha(lista, 0);
        assertEquals(View.VISIBLE, linha.findViewById(R.id.LinhaComissao).getVisibility());
        assertEquals("P-1", texto(linha, R.id.TituloNumeroPedido));
        assertEquals("5.5", texto(linha, R.id.ComissaoCobranca));
        assertEquals(Util.FormataDecimal(10f), texto(main.findViewById(R.id.linearLayoutTotal), R.id.txtTotal2));
        assertEquals(Util.FormataDecimal(4f), texto(main.findViewById(R.id.linearLayoutTotal), R.id.txtTotal4));

        // For the current account, txtTotal4 shows the balance of the last row, 250.40, and the
        // search field is hidden.
        relatorio("ContaCorrente", "01/12/2026", "Crédito", "Saldo:300.00");
        relatorio("ContaCorrente", "02/12/2026", "Débito", "Saldo:250.40");
        lista = abrir(R.id.RelatorioConta);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("R$:" + Util.FormataDecimal(250.4f), ((TextView) main.findViewById(R.id.txtTotal4)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.txtPesquisa).getVisibility());
    }

    @Test
    public void muralEClientesComSeusPedidos() throws Exception {
        relatorio("Mural", "05/12/2026", "Nova coleção de verão", "");
        ListView lista = abrir(R.id.RelatorioMural);
        assertEquals("Nova coleção de verão", texto(linha(lista, 0), R.id.ListRelatorioGeralNoticia));

        // Rows are grouped by their first value, which gives two clients. The row with an empty N
        // adds no child, so client 302 has 0 orders. The child shows only the date part of D.
        relatorio("Clientes", "301 - Loja Central", "N;P-1;D;01/12/2026 00:00;Q;12;V;340.5;S;FATURADO", "");
        relatorio("Clientes", "301 - Loja Central", "N;P-2;D;03/12/2026 00:00;Q;4;V;80;S;A", "");
        relatorio("Clientes", "302 - Loja Sul", "N;;D;;Q;0;V;0;S;", "");
        abrir(R.id.RelatorioClientes);
        ExpandableListView grupos = (ExpandableListView) main.findViewById(R.id.elvCliente);
        ExpandableListAdapter adapter = grupos.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));
        View pedido = adapter.getChildView(0, 0, false, null, grupos);
        assertEquals("P-1", texto(pedido, R.id.tv1));
        assertEquals("01/12/2026", texto(pedido, R.id.tv2));
        assertEquals("12", texto(pedido, R.id.tv3));
        assertEquals("FATURADO", texto(pedido, R.id.tv5));

        // A search with no matching client leaves the expandable list without an adapter.
        pesquisar("999");
        assertNull(grupos.getExpandableListAdapter());
    }

    @Test
    public void relatorioVazioAvisaSemRegistros() {
        // With no rows stored, opening a report shows the no-records toast.
        abrir(R.id.RelatorioMural);
        assertEquals(main.getString(R.string.mensagem_sem_registros), ShadowToast.getTextOfLatestToast());
    }
}
