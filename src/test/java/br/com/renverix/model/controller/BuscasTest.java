/*
 * Checks controller lookups and lists against rows saved directly. BuscarPorIdExterno must find
 * rows by the server's ID, and the price table list must carry the item ID. The second test
 * deletes one of two orders and counts the rest for representative 15 through the same controller.
 */
package br.com.renverix.model.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import br.com.renverix.DadosDeTeste;
import br.com.renverix.model.TipoEndereco;
import br.com.renverix.model.Titulo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lookups and lists that the synced data rests on, through the app's controllers. */
@RunWith(RobolectricTestRunner.class)
public class BuscasTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buscaPorIdExternoUsaOIdDoServidor() throws Exception {
        TipoEnderecoController tipos = new TipoEnderecoController(context);
        TituloController titulos = new TituloController(context);
        // Saves two rows of each kind, with IDs 76 and 77 and titles 9076 and 9077. A lookup by
        // local row ID (1 or 2), or one ignoring the ID, would not return the 77 row.
        for (long id = 76; id <= 77; id++) {
            TipoEndereco tipo = new TipoEndereco();
            tipo.setID(id);
            tipo.setNome("Tipo " + id);
            tipos.Persistir(tipo);
            Titulo titulo = new Titulo();
            titulo.setID(id + 9000);
            titulo.setNumeroPedidoRepresentante("P-" + id);
            titulos.Persistir(titulo);
        }
        assertEquals("Tipo 77", tipos.BuscarPorIdExterno(77).getNome());
        assertEquals("P-77", titulos.BuscarPorIdExterno(9077).getNumeroPedidoRepresentante());
    }

    @Test
    public void tabelasDePrecoTrazemOItemEExcluirPedidoMantemOBancoAberto() throws Exception {
        DadosDeTeste.Entrar(context);
        DadosDeTeste.Catalogo(context);
        assertEquals(1, new TabelaPrecoController(context).ListarTodos().get(0).getItemId());

        PedidoController pedidos = new PedidoController(context);
        // Client 1 is taken as the local _id of the only client Entrar saved. These orders have no
        // items.
        long id = DadosDeTeste.Pedido(context, 1, "15-999.1/26");
        DadosDeTeste.Pedido(context, 1, "15-999.2/26");
        // The same controller must still answer TotalRegistros after Excluir, counting the one
        // order left.
        pedidos.Excluir(id);
        assertEquals(1, pedidos.TotalRegistros(15));
    }
}
