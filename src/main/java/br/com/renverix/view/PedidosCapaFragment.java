/*
 * Shows the order-header form, loads an existing order or prefills a new one, and saves the header
 * through PedidoController. onViewCreated runs CarregaDados, which reads the Pedido_id and
 * Cliente_id arguments, creates the controllers, resolves the order and its client, binds the
 * views and finally calls ListarPedido to fill them. The fields pedido, cliente, pedido_id,
 * context and the controllers are shared state that Gravar and ValidaCampos read later, so
 * CarregaDados must have run before the save button is used. On a successful save Gravar hands the
 * returned id to the host PedidosActivity and asks it to show the items screen.
 */
package br.com.renverix.view;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.FormaPagamento;
import br.com.renverix.model.Marca;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.Representante;
import br.com.renverix.model.TipoFrete;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;

/**
 * Acts as click listener for the save button and as focus listener for the two date fields.
 */
public class PedidosCapaFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText razaoSocial, emissao, entrega, observacoes, numeroPedidoCliente, numeroPedido;

    private Spinner tabelaPreco, condicaoPagamento, formaPagamento, tipoFrete, marcaPedido, enviarEmail, tipoPedido;

    private Button gravar;

    /**
     * Row ids of the order and the client; 0 means none and is also the default when an argument
     * is missing. pedido_id is replaced by the id returned from Persistir after a save.
     */
    private long cliente_id, pedido_id;

    private Context context;

    private Cliente cliente;
    private Pedido pedido;

    private ClienteController clienteController;
    private TabelaPrecoController tabelaController;
    private CondicaoPagamentoController condicaoController;
    private TituloController tituloController;
    private RepresentanteController representanteController;

    private PedidoController controller;

    /**
     * Text shown by the Toasts of Gravar and ValidaCampos; ValidaCampos resets it to empty before
     * checking.
     */
    private String mensagem;


    public PedidosCapaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pedidos_capa, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading waits until the view exists because CarregaDados looks up every widget on it.
        CarregaDados(view);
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


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The date fields open a picker as soon as they gain focus, because CarregaDados sets
        // their input type to TYPE_NULL so they cannot be typed into.
        if (v.getId() == R.id.PedidoDataEmissao) {
            if (hasFocus) {
                Util.DatePicker(context, emissao);
            }
        } else if (v.getId() == R.id.PedidoDataEntrega) {
            if (hasFocus) {
                Util.DatePicker(context, entrega);
            }
        }
    }


    private void CarregaDados(View view) {

        // Both ids fall back to 0 when the key is absent, which marks a new order or no
        // preselected client.
        Bundle bundle = getArguments();
        pedido_id = bundle.getLong("Pedido_id", 0);
        cliente_id = bundle.getLong("Cliente_id", 0);

        // context comes from the view and is passed to every controller and Toast afterwards, so
        // it must be set before the controllers are created.
        context = view.getContext();

        controller = new PedidoController(context);
        clienteController = new ClienteController(context);
        tabelaController = new TabelaPrecoController(context);
        condicaoController = new CondicaoPagamentoController(context);
        tituloController = new TituloController(context);
        representanteController = new RepresentanteController(context);

        pedido = controller.BuscarPor_id(pedido_id);
        cliente = clienteController.BuscarPor_id(cliente_id);

        // Para pedido existente, busca o cliente pelo ID externo gravado no pedido
        if (pedido_id > 0) {
            // For an existing order the client is resolved from the external id stored on the
            // order, replacing the one found from the Cliente_id argument.
            cliente = clienteController.BuscarPorIdExterno(pedido.getClienteEnderecoID());

            // Se encontrar, pega o _id do cliente
            if (cliente != null) {
                cliente_id = cliente.get_id();
            }
            else {
                // Se não encontrar, monta um cliente fake para não perder este valor
                cliente = new Cliente();
                cliente.setID(pedido.getClienteEnderecoID());
                cliente.setNome("Cliente fora da carteira");
            }
        }

        razaoSocial = view.findViewById(R.id.PedidoRazaoSocial);
        numeroPedido = view.findViewById(R.id.PedidoNumeroPedidoRepresentante);
        numeroPedido.setSelected(true);
        tabelaPreco = view.findViewById(R.id.PedidoTabelaPrecoID);
        emissao = view.findViewById(R.id.PedidoDataEmissao);
        // TYPE_NULL keeps the keyboard from editing the date, leaving the picker from
        // onFocusChange as the only way to change it.
        emissao.setInputType(InputType.TYPE_NULL);
        emissao.setOnFocusChangeListener(this);
        entrega = view.findViewById(R.id.PedidoDataEntrega);
        entrega.setInputType(InputType.TYPE_NULL);
        entrega.setOnFocusChangeListener(this);
        formaPagamento = view.findViewById(R.id.PedidoFormaPagamento);
        condicaoPagamento = view.findViewById(R.id.PedidoCondicaoPagamentoID);
        numeroPedidoCliente = view.findViewById(R.id.PedidoNumeroPedidoCliente);
        tipoFrete = view.findViewById(R.id.PedidoTipoFrete);
        marcaPedido = view.findViewById(R.id.PedidoMarcaPedido);
        tipoPedido = view.findViewById(R.id.PedidoTipoPedido);
        // Every change of order type rewrites the number suffix through AlteraNumeroPedido; the
        // listener is registered before ListarPedido fills this spinner.
        tipoPedido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AlteraNumeroPedido();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        enviarEmail = view.findViewById(R.id.PedidoEnviarEmail);
        observacoes = view.findViewById(R.id.PedidoObservacoes);

        gravar = view.findViewById(R.id.Gravar);
        gravar.setOnClickListener(this);

        // Filling comes last because ListarPedido needs all views and controllers assigned above.
        ListarPedido();

    }


    /**
     * Keeps at most one "-B" suffix: every "-B" is stripped first and one is appended only for the
     * BONIFICAÇÃO/TROCA type. Example: "123-B" with another type becomes "123", and "123" with
     * BONIFICAÇÃO/TROCA becomes "123-B" even when selected twice.
     */
    private void AlteraNumeroPedido() {

        if (tipoPedido.getSelectedItem().equals("BONIFICAÇÃO/TROCA")) {
            String numero = numeroPedido.getText().toString().replace("-B", "");
            numeroPedido.setText(numero + "-B");
        } else {
            String numero = numeroPedido.getText().toString().replace("-B", "");
            numeroPedido.setText(numero);
        }

    }

    private void ListarPedido() {

        // The logged-in representative is found by the "usuario" session value and is used here
        // only for the delivery forecast.
        Representante representante = representanteController.BuscarPorUsuario(Util.SessaoAtiva(context).getString("usuario", ""));

        // A new number is always generated first; for an existing order it is overwritten further
        // down with the stored number.
        numeroPedido.setText(controller.NovoNumeroPedido(Util.RepresentanteLogado(context)));
        emissao.setText(Util.DataAtual());
        // A missing or empty forecast from the representative falls back to today's date.
        entrega.setText(representante.getPrevisaoEntrega() == null || representante.getPrevisaoEntrega().equals("") ? Util.DataAtual() : representante.getPrevisaoEntrega());

        // Forma de Pagamento
        ArrayAdapter<Object> dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, FormaPagamento.Listar().toArray());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formaPagamento.setAdapter(dataAdapter);

        // Marca
        dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, Marca.Listar().toArray());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marcaPedido.setAdapter(dataAdapter);

        // Seleciona conforme última marca utilizada
        marcaPedido.setSelection(cliente == null || controller.UltimaMarca(cliente.getClienteEnderecoID()).equals("AB") || !controller.UltimaMarca(cliente.getClienteEnderecoID()).equals("BGT") ? 0 : 1);

        // Tipo de Frete
        dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, TipoFrete.Listar().toArray());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tipoFrete.setAdapter(dataAdapter);

        // Tipo de Pedido
        dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, Pedido.ListarTipoPedido().toArray());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tipoPedido.setAdapter(dataAdapter);

        // Email
        dataAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item, Pedido.ListarSimNao().toArray());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        enviarEmail.setAdapter(dataAdapter);

        // Tabela de Preço
        SimpleCursorAdapter dataAdapter2 = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_item, tabelaController.ListarNome(), new String[]{"Nome"}, new int[]{android.R.id.text1});
        // Cursor spinners display the "Nome" column, while Gravar reads the "ID" column of the
        // selected row, so both queries must return an ID column as well.
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tabelaPreco.setAdapter(dataAdapter2);

        // Condição de Pagamento
        dataAdapter2 = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_item, condicaoController.Listar(), new String[]{"Nome"}, new int[]{android.R.id.text1});
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        condicaoPagamento.setAdapter(dataAdapter2);

        // The client's own payment condition is preselected; for an existing order the block below
        // replaces it with the condition stored on the order.
        if (cliente != null) {
            razaoSocial.setText(Util.ConverteString(cliente.getID()) + "-" + cliente.getNome());
            Util.SelecionaItem(condicaoPagamento, cliente.getCondicaoPagamentoID());
        }

        if (pedido != null) {
            razaoSocial.setText(cliente.getID() + " - " + cliente.getNome());
            numeroPedido.setText(pedido.getNumeroPedidoRepresentante());
            emissao.setText(pedido.getDataEmissao());
            entrega.setText(pedido.getDataEntrega());
            // Maps the stored code to a spinner position: "P" to 0, "O" to 1, anything else to 2,
            // so it relies on the order of Pedido.ListarTipoPedido.
            tipoPedido.setSelection(Util.ConverteString(pedido.getPedidoMostruario()).equals("P") ? 0 : Util.ConverteString(pedido.getPedidoMostruario()).equals("O") ? 1 : 2);
            Util.SelecionaItem(tabelaPreco, pedido.getTabelaPrecoID());
            Util.SelecionaItem(formaPagamento, pedido.getFormaPagamento());
            Util.SelecionaItem(condicaoPagamento, pedido.getCondicaoPagamentoID());
            tipoFrete.setSelection(pedido.getTipoFrete().equals("CIF") ? 0 : 1);
            // Position mapping for the brand: "AB" to 0, "BGT" to 1, anything else to 2, relying
            // on the order of Marca.Listar.
            marcaPedido.setSelection(pedido.getMarcaPedido().equals("AB") ? 0 : pedido.getMarcaPedido().equals("BGT") ? 1 : 2);
            numeroPedidoCliente.setText(pedido.getNumeroPedidoCliente());
            enviarEmail.setSelection(Util.ConverteString(pedido.getEnviarEmail()).equals("S") ? 0 : 1);
            observacoes.setText(pedido.getObservacoes());

            // An order that already carries an ID gets its save button disabled and hidden, so its
            // header cannot be saved again from this screen.
            if (pedido.getID() > 0) {
                gravar.setEnabled(false);
                gravar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Saves nothing when ValidaCampos fails. An order found by BuscarPorIdInterno is updated in
     * place; otherwise a new Pedido takes unit and representative from the session, each
     * defaulting to "0", and starts with e-mail set to "N".
     */
    private void Gravar() {

        // Verifica se os campos estão preenchidos
        if (ValidaCampos()) {

            Pedido pedidoAux = controller.BuscarPorIdInterno(pedido_id);

            if (pedidoAux == null) {
                pedidoAux = new Pedido();
                pedidoAux.setUnidadeEmpresaID(Util.ConverteLong(Util.SessaoAtiva(context).getString("unidadeEmpresaID", "0")));
                pedidoAux.setRepresentanteID(Util.ConverteLong(Util.SessaoAtiva(context).getString("representanteID", "0")));
                pedidoAux.setEnviarEmail("N");
            }

            // For a new order pedido_id is still 0 here; Persistir returns the id that replaces
            // it.
            pedidoAux.set_id(pedido_id);
            if (cliente != null) {
                pedidoAux.setCliente_ID(cliente.get_id());
                pedidoAux.setClienteEnderecoID(cliente.getClienteEnderecoID());
            }

            pedidoAux.setNumeroPedidoRepresentante(numeroPedido.getText().toString());

            // Each spinner read is guarded by getCount so an empty list leaves that value of the
            // order as it was instead of reading a missing row.
            if (tabelaPreco.getCount() > 0) {
                // The item of a cursor spinner is the adapter's cursor positioned on the selected
                // row, from which the ID column is read.
                Cursor cursor = (Cursor) tabelaPreco.getItemAtPosition(tabelaPreco.getSelectedItemPosition());
                pedidoAux.setTabelaPrecoID(cursor.getLong(cursor.getColumnIndex("ID")));
            }
            if (condicaoPagamento.getCount() > 0)
            {
                Cursor cursor = (Cursor) condicaoPagamento.getItemAtPosition(condicaoPagamento.getSelectedItemPosition());
                pedidoAux.setCondicaoPagamentoID(cursor.getLong(cursor.getColumnIndex("ID")));
            }
            pedidoAux.setDataEmissao(emissao.getText().toString());
            pedidoAux.setDataEntrega(entrega.getText().toString());
            if (formaPagamento.getCount() > 0) {
                pedidoAux.setFormaPagamento(formaPagamento.getSelectedItem().toString());
            }
            pedidoAux.setNumeroPedidoCliente(numeroPedidoCliente.getText().toString());
            if (tipoFrete.getCount() > 0) {
                pedidoAux.setTipoFrete(tipoFrete.getSelectedItem().toString());
            }
            if (marcaPedido.getCount() > 0) {
                pedidoAux.setMarcaPedido(marcaPedido.getSelectedItem().toString());
            }
            if (tipoPedido.getCount() > 0) {
                pedidoAux.setPedidoMostruario(tipoPedido.getSelectedItem().toString() == "PEDIDO NORMAL" ? "P" : tipoPedido.getSelectedItem().toString() == "BONIFICAÇÃO/TROCA" ? "O" : "R");
            }
            if (enviarEmail.getCount() > 0) {
                pedidoAux.setEnviarEmail((enviarEmail.getSelectedItem().toString() == "SIM" ? "S" : "N"));
            }
            // Saving the header always puts the order back in "D" status;
            // PedidosFechamentoFragment later moves it to "A".
            pedidoAux.setStatus("D"); // Em digitação
            pedidoAux.setSituacaoPedido("EM DIGITAÇÃO");
            pedidoAux.setObservacoes(observacoes.getText().toString());

            try
            {
                // On success the new id is kept both here and in PedidosActivity so the other
                // pages can find the order; on a PedidoException the exception's message is shown
                // instead and no navigation happens.
                pedido_id = controller.Persistir(pedidoAux);
                mensagem = "Pedido gravado com sucesso!";

                // Seta o pedido_id na activity mãe
                ((PedidosActivity) getActivity()).set_pedidoId(pedido_id);

                // Chama o método para deixar a aba dos itens visível
                PedidosItens();
            }
            catch (PedidoException eControler)
            {
                eControler.printStackTrace();
                mensagem = eControler.getMessage();
            }
            finally
            {
                // Running in finally, this Toast reports either outcome with whatever mensagem
                // holds.
                Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * All four checks run even after one fails, so mensagem ends with the text of the last failing
     * check and only that is shown. Example: empty dates together with a reused number report only
     * the reused number.
     */
    private boolean ValidaCampos(){

        boolean validador = true;
        mensagem = "";

        // Verifica se a data de emissão está preenchida
        if(emissao.getText().toString().equals(""))
        {
            mensagem = context.getString(R.string.pedidos_erro_emissao);
            emissao.setFocusable(true);
            validador = false;
        }

        // Verifica se a data de entrega está preenchida
        if(entrega.getText().toString().equals(""))
        {
            mensagem = context.getString(R.string.pedidos_erro_entrega);
            entrega.setFocusable(true);
            validador = false;
        }

        // Verifica se o número do pedido está preenchido
        if(numeroPedido.getText().toString().equals(""))
        {
            mensagem = context.getString(R.string.pedidos_erro_numero);
            numeroPedido.setFocusable(true);
            validador = false;
        }

        // Verifica se o número do pedido já foi utilizado para outro pedido
        if(!controller.ValidaNumeroPedido(pedido_id, numeroPedido.getText().toString()))
        {
            mensagem = context.getString(R.string.pedidos_erro_numero_pedido);
            numeroPedido.setFocusable(true);
            validador = false;
        }


        if(!validador)
        {
            // On failure the message is shown here, and Gravar then skips its own Toast since it
            // only runs the save when this returns true.
            Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
        }

        return validador;
    }


    /**
     * Asks the host to show the items screen; the cast requires the fragment to be hosted by
     * PedidosActivity.
     */
    public void PedidosItens() {
        ((PedidosActivity) getActivity()).Itens();
    }

}
