/*
 * Closes an order: shows piece count, gross value, the payment-condition discount and the net
 * value, lists the items with long-press deletion, and finalises the order. CarregaDados runs when
 * the view is created and again whenever the page becomes visible, taking pedido_id from the
 * arguments or from the host PedidosActivity, then ListarPedido and ListarPedidosItens refresh
 * totals and the item cursor. validaItens, set by ListarPedidosItens, decides whether Gravar sends
 * the user back to the items page or goes on to either return to the header, open the summary, or
 * persist the order as "A" and then open PedidosResumoActivity.
 */
package br.com.renverix.view;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;
import br.com.renverix.view.adapter.PedidosItensCursorAdapter;

public class PedidosFechamentoFragment extends Fragment implements View.OnClickListener {

    private EditText id, totalPecas, valorBruto, desconto1, desconto2, valorLiquido;

    private ListView listaPedidosItens;

    private Button gravar;

    private long pedido_id;

    /**
     * Filled by ListarPedido; Gravar stores percentualDesconto on the order.
     */
    private float percentualDesconto, valorDesconto, valorTotal;

    /**
     * True when the last item query returned at least one row; read by Gravar.
     */
    private boolean validaItens;

    private Context context;

    /**
     * Item cursor owned by this fragment and closed before every re-query.
     */
    private Cursor cursor;

    private PedidoController controller;
    private PedidoItemController itemController;
    private CondicaoPagamentoController condicaoPagamentoController;

    private String mensagem;


    public PedidosFechamentoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pedidos_fechamento, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CarregaDados(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the page is shown so totals and items reflect changes made on the other
        // pages; isVisible keeps this from running before the view exists.
        if (isVisible() && isVisibleToUser) {
            CarregaDados(this.getView());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Gravar) {
            Gravar();
        }
    }


    private void CarregaDados(View view) {

        Bundle bundle = getArguments();
        pedido_id = bundle.getLong("Pedido_id", 0);

        // A 0 argument means the order was saved on the header page after this fragment was built,
        // so the id set on the activity is used.
        if (pedido_id == 0) {
            pedido_id = ((PedidosActivity) getActivity()).get_pedidoId();
        }

        Util.hideSoftKeyboard(getActivity());

        context = view.getContext();

        controller = new PedidoController(context);
        itemController = new PedidoItemController(context);
        condicaoPagamentoController = new CondicaoPagamentoController(context);

        totalPecas =  view.findViewById(R.id.FechamentoTotalPecas);
        valorBruto =  view.findViewById(R.id.FechamentoValorBruto);
        desconto1 =  view.findViewById(R.id.FechamentoDesconto1);
        desconto2 =  view.findViewById(R.id.FechamentoDesconto2);
        valorLiquido =  view.findViewById(R.id.FechamentoValorLiquido);

        listaPedidosItens =  view.findViewById(R.id.PedidosItensListView);

        gravar =  view.findViewById(R.id.Gravar);
        gravar.setOnClickListener(this);

        // Totals and items load only once the activity holds an order id; until the header is
        // saved the inflated fields stay as they are.
        if (((PedidosActivity) getActivity()).get_pedidoId() > 0) {
            ListarPedido();
            ListarPedidosItens();
        }

    }

    private void ListarPedido() {

        Pedido pedido = controller.BuscarPor_id(pedido_id);

        if (pedido != null) {

            // Recalcula o percentual e o valor de desconto pela condição de pagamento
            percentualDesconto = condicaoPagamentoController.PercentualDesconto(pedido.getCondicaoPagamentoID());
            // The discount is recomputed from the current payment condition rather than read from
            // the order. Example: a total of 1000 with 5 percent gives a discount of 50 and a net
            // value of 950.
            valorDesconto = controller.TotalPedido(pedido_id) * percentualDesconto / 100;
            valorTotal = controller.TotalPedido(pedido_id) - valorDesconto;

            totalPecas.setText(Util.FormataInteiro(controller.TotalPecas(pedido_id)));
            valorBruto.setText(Util.FormataDecimal(controller.TotalPedido(pedido_id)));
            desconto1.setText(Util.FormataDecimal(percentualDesconto));
            desconto2.setText(Util.FormataDecimal(pedido.getPercentualDesconto2()));
            valorLiquido.setText(Util.FormataDecimal(valorTotal));

            // Se o pedido já tiver ID, muda o nome do botão para Clonar / Bonificar
            if (pedido.getID() > 0) {
                gravar.setText("Clonar / Bonificar");
            }
        }

    }

    public void ListarPedidosItens() {

        // The previous cursor is closed before the adapter gets a new one, since each refresh
        // issues a new query.
        if (cursor != null) cursor.close();
        cursor = itemController.ListarPorPedido_Id(pedido_id);
        PedidosItensCursorAdapter adapter = new PedidosItensCursorAdapter(context, cursor);
        listaPedidosItens.setAdapter(adapter);
        listaPedidosItens.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int posicao, final long id) {
                // id is the row id the cursor adapter reports for the pressed item, passed on for
                // deletion.
                Excluir(id);
                return true;
            }
        });

        if (cursor.getCount() == 0) {
            validaItens = false;
        } else {
            validaItens = true;
        }
    }


    /**
     * Without items the user is sent to the items page. Otherwise the order must have an id and a
     * representative number; one already carrying an ID only opens the summary, and the rest are
     * persisted as awaiting transmission.
     */
    private void Gravar() {

        if (!validaItens) {
            Toast.makeText(context, R.string.pedidos_erro_item,
                    Toast.LENGTH_LONG).show();
            PedidosItens();
        }
        else
        {
            if (pedido_id == 0) {
                pedido_id = ((PedidosActivity) getActivity()).get_pedidoId();
            }

            Pedido pedidoAux = controller.BuscarPorIdInterno(pedido_id);
            if (pedido_id == 0) {
                Toast.makeText(context, R.string.pedidos_erro_capa,
                        Toast.LENGTH_LONG).show();
                PedidosCapa();
            } else if (pedidoAux.getNumeroPedidoRepresentante().equals("")) {
                Toast.makeText(context, R.string.pedidos_erro_numero,
                        Toast.LENGTH_LONG).show();
                PedidosCapa();
            } else if (pedidoAux.getID() > 0) {
                // An order that already has an ID is not saved again; the summary opens directly.
                PedidosResumo();
            } else {
                pedidoAux.set_id(pedido_id);
                // The gross total is stored as the order value, with the discount kept separately
                // as a percentage.
                pedidoAux.setValorPedido(controller.TotalPedido(pedido_id));
                pedidoAux.setPercentualDesconto(percentualDesconto);
                pedidoAux.setStatus("A"); // Aguardando transmissão
                pedidoAux.setSituacaoPedido("AGUARDANDO TRANSMISSÃO");

                try
                {
                    controller.Persistir(pedidoAux);
                    mensagem = "Pedido gravado com sucesso!";

                    // Below 50000 the success text is replaced by the freight notice, so a 30000
                    // order shows that notice instead.
                    if (pedidoAux.getValorPedido() < 50000) {
                        mensagem = context.getString(R.string.pedidos_frete);
                    }

                    PedidosResumo();

                }
                catch (PedidoException ePedido)
                {
                    ePedido.printStackTrace();
                    mensagem = ePedido.getMessage();
                }
                finally
                {
                    Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


    private void Excluir(final long id) {
        // Deletes only after confirmation, then refreshes totals and the list, which also updates
        // validaItens.
        new AlertDialog.Builder(context)
                .setTitle("Exclusão")
                .setMessage("Deseja excluir o registro?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        itemController.Excluir(id);
                        ListarPedido();
                        ListarPedidosItens();
                    }
                })
                .setNegativeButton("Não", null)
                .create()
                .show();
    }

    /**
     * Both page switches depend on the host being PedidosActivity and on its ViewPager page order.
     */
    private void PedidosCapa() {
        ((PedidosActivity) getActivity()).getViewPager().setCurrentItem(0);
    }

    private void PedidosItens() {
        ((PedidosActivity) getActivity()).getViewPager().setCurrentItem(1);
    }

    private void PedidosLocalizar() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
    }

    private void PedidosResumo() {
        Intent intent = new Intent(getActivity(), PedidosResumoActivity.class);
        // Passed under the same "Pedido_id" key this fragment reads from its own arguments.
        intent.putExtra("Pedido_id", pedido_id);
        getActivity().startActivity(intent);
    }

}
