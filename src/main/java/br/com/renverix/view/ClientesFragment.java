/*
 * Lists the logged-in representative's clients and filters them by the four search fields. A row
 * click does one of two things. Normally it opens ClientesCadastroFragment to edit the client.
 * When the arguments carry VaiProPedidos, it instead checks the client's open titles, attaches the
 * client to the current order and opens PedidosActivity. The argument Bundle is shared state:
 * Editar writes the filter texts back into it and hands the same Bundle to the next fragment.
 * Returning through the back stack therefore rebuilds this view with the same filters. Each search
 * closes the previous cursor before querying again.
 */
package br.com.renverix.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;
import br.com.renverix.view.adapter.ClientesCursorAdapter;

import java.util.Date;

public class ClientesFragment  extends ListFragment implements View.OnClickListener {

    /**
     * The fragment's own argument Bundle, read in CarregaDados and changed in place by Editar; it
     * carries VaiProPedidos, Pedido_id and the saved filter texts.
     */
    private Bundle args;
    private Cliente cliente;

    private ListView listaClientes;
    private EditText id;
    private EditText razaoSocial;
    private EditText cnpj;
    private EditText cidade;
    private Button adicionar;
    private Button localizar;
    private Context context;
    /**
     * Result set shown in the list; ListarClientes closes the previous one before assigning a new
     * query.
     */
    private Cursor cursor;
    private ClienteController controller;
    private ClienteController clienteController;
    private TituloController tituloController;
    private PedidoController pedidoController;
    private Pedido pedido;
    private Long pedido_id;
    /**
     * True when the screen was opened to pick a client for an order: Adicionar is hidden and row
     * clicks go to irParaPedidos instead of Editar.
     */
    private boolean vaipropedidos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_clientes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CarregaDados(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Localizar) {
            Localizar();

        } else if (v.getId() == R.id.Adicionar) {
            // Adicionar opens the edit screen with _id 0 instead of a row id taken from the list.
            Editar(0);
        }
    }

    private void CarregaDados(View view) {

        // The fragment must be created with arguments, since args is used without a null check.
        args = getArguments();
        vaipropedidos = args.getBoolean("VaiProPedidos");
        // getLong yields 0 when the key is absent, and irParaPedidos only updates an existing
        // order when this is greater than 0.
        pedido_id = args.getLong("Pedido_id");

        context = view.getContext();
        controller = new ClienteController(context);
        clienteController = new ClienteController(context);
        tituloController = new TituloController(context);
        pedidoController = new PedidoController(context);

        listaClientes = (ListView) view.findViewById(R.id.ClientesListView);

        id = (EditText) view.findViewById(R.id.LocalizarID);
        // Filters come back from the arguments, so after returning from the edit screen the list
        // is searched with the same values the user had typed.
        id.setText(args.getString("id",""));

        razaoSocial = (EditText) view.findViewById(R.id.LocalizarNome);
        razaoSocial.setText(args.getString("razaoSocial",""));

        cnpj = (EditText) view.findViewById(R.id.LocalizarCNPJ);
        cnpj.setText(args.getString("cnpj",""));

        cidade = (EditText) view.findViewById(R.id.LocalizarCidade);
        cidade.setText(args.getString("cidade",""));

        adicionar = (Button) view.findViewById(R.id.Adicionar);
        adicionar.setOnClickListener(this);

        localizar = (Button) view.findViewById(R.id.Localizar);
        localizar.setOnClickListener(this);

        if (vaipropedidos) {
            adicionar.setVisibility(View.GONE);
        }

        ListarClientes();
    }

    private void ListarClientes() {
        if (cursor != null) cursor.close();
        // Only when all four fields are empty does it list every client of the representative; if
        // any field has text, all four are passed to Listar, with accents stripped from name and
        // city.
        if (id.getText().toString().equals("")
                && razaoSocial.getText().toString().equals("")
                && cnpj.getText().toString().equals("")
                && cidade.getText().toString().equals("")) {
            cursor = controller.ListarTodos(Util.RepresentanteLogado(context));
        } else {
            cursor = controller.Listar(Util.ConverteLong(id.getText().toString()),
                    Util.RepresentanteLogado(context), Util.RemoverAcentos(razaoSocial.getText().toString()),
                    cnpj.getText().toString(), Util.RemoverAcentos(cidade.getText().toString()));
        }

        ClientesCursorAdapter adapter = new ClientesCursorAdapter(context, cursor);
        listaClientes.setAdapter(adapter);
        // The click's id parameter is the row id supplied by the cursor adapter; it shadows the id
        // EditText field inside this listener.
        listaClientes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View container, int position, long id) {

                if (vaipropedidos) {
                    irParaPedidos(id);
                } else {
                    Editar(id);
                }
            }
        });

        if (cursor.getCount() == 0) {
            Toast.makeText(context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void Localizar() {
        ListarClientes();
    }

    /**
     * Stores the row id under _id plus the current filter texts in the shared args, then passes
     * that same Bundle to the edit fragment; addToBackStack lets Back return here, where
     * onViewCreated reloads using those filters.
     */
    private void Editar(long id) {

        Fragment fragment = new ClientesCadastroFragment();

        args.putLong("_id", id);
        args.putString("id", this.id.getText().toString());
        args.putString("razaoSocial", this.razaoSocial.getText().toString());
        args.putString("cnpj", this.cnpj.getText().toString());
        args.putString("cidade", this.cidade.getText().toString());

        fragment.setArguments(args);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the order screen for the client with Pedido_id 0, so no existing order is loaded.
     */
    private void Pedido(long id) {
        Intent pedidos = new Intent(context, PedidosActivity.class);
        pedidos.putExtra("Pedido_id", 0);
        pedidos.putExtra("Cliente_id", id);
        startActivity(pedidos);
    }

    /**
     * Does nothing unless ValidaTitulos passes. With an existing order (pedido_id > 0) it moves
     * that order to the chosen client and its address and saves it before opening the screen. If
     * saving fails, it shows the error and stays on this list.
     */
    private void irParaPedidos(long id) {

        if (ValidaTitulos(id)) {
            cliente = clienteController.BuscarPor_id(id);
            if (pedido_id > 0 && cliente != null) {
                pedido = pedidoController.BuscarPor_id(pedido_id);
                pedido.setCliente_ID(cliente.get_id());
                pedido.setClienteEnderecoID(cliente.getClienteEnderecoID());
                try {
                    pedidoController.Persistir(pedido);
                } catch (PedidoException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent pedidos = new Intent(context, PedidosActivity.class);
            pedidos.putExtra("Pedido_id", pedido_id);
            pedidos.putExtra("Cliente_id", id);
            startActivity(pedidos);
        }
    }

    /**
     * Returns true for ids of 0 or less and for clients without titles. Otherwise the client needs
     * a DataProrrogacaoBloqueio, and the current date must not be after it. Example: a client with
     * titles and an empty extension date leaves dataVencimento null, so a message is shown and
     * false is returned.
     */
    private boolean ValidaTitulos(long cliente_id) {
        boolean retorno = true;

        if (cliente_id > 0) {
            Cliente cli = controller.BuscarPor_id(cliente_id);
            Cursor titulos = tituloController.ListarPorClienteEnderecoID(cli.getClienteEnderecoID());
            // Only the count is needed, so the cursor is closed right after reading it.
            int totalTitulos = titulos.getCount();
            titulos.close();
            if (totalTitulos > 0) {
                Date dataVencimento = null;

                if (!cli.getDataProrrogacaoBloqueio().equals("")) {
                    dataVencimento = Util.FormataData(cli.getDataProrrogacaoBloqueio());
                }
                // Blocked unless an extension runs until today or later.
                if (dataVencimento == null || Util.DataAtual(false).after(dataVencimento)) {
                    Toast.makeText(context, R.string.pedidos_erro_titulo, Toast.LENGTH_LONG).show();
                    retorno = false;
                }
            }
        }
        return retorno;
    }
}
