/*
 * Shows one of several reports in one screen, chosen by the "_tipo" string in the fragment
 * arguments. Once the view exists, CarregaDados binds the widgets and controllers. Listar then
 * picks a method for the type, and that method asks a controller for a Cursor, wraps it in an
 * adapter and shows it. The search button runs the same dispatch again with the current search
 * text. The commission and current-account reports also fill the totals bar from the rows. The
 * clients report groups its rows into an expandable list of clients and their orders.
 */
package br.com.renverix.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.controller.RelatorioGeralController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.controller.TituloController;
import br.com.renverix.util.Util;
import br.com.renverix.view.adapter.ExpandableListAdapter;
import br.com.renverix.view.adapter.RelatorioGeralMuralAdapter;
import br.com.renverix.view.adapter.RelatorioTresColunasAdapter;
import br.com.renverix.view.adapter.TituloCursoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelatorioGeralFragment extends Fragment implements View.OnClickListener {
    
    private EditText txtPesquisa;
    private ImageButton btnPesquisa;
    private Context context;
    private ListView lstRelatorio;
    private RelatorioGeralController relatorioGeralController;
    private TituloController tituloController;
    /**
     * Stays empty when no arguments were given, and then Listar matches no report and shows
     * nothing.
     */
    private String _tipo = "";
    /**
     * Two label/value pairs in the totals bar: 1 and 3 hold labels, 2 and 4 hold the values.
     */
    private TextView relatorioTotal1, relatorioTotal2, relatorioTotal3, relatorioTotal4;
    private LinearLayout linearLayoutTotal;
    private ExpandableListView elvCliente;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the report
     * type arrives through the arguments Bundle instead.
     */
    public RelatorioGeralFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_relatorios_geral, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The widget lookups need the inflated view, so they are done here rather than in
        // onCreateView.
        CarregaDados(v);
    }

    @Override
    public void onClick(View v) {
        // The search button reruns the current report with the current search text, replacing the
        // adapter, whose cursor is closed first.
        if (this.lstRelatorio.getAdapter() instanceof CursorAdapter) ((CursorAdapter) this.lstRelatorio.getAdapter()).getCursor().close();
        // The clients report never sets an adapter on lstRelatorio, so nothing is closed here for
        // it; ListarClientes closes its own cursor.
        Listar();
    }

    private void CarregaDados(View v) {

        // The arguments are optional, so a missing Bundle leaves _tipo empty.
        Bundle args = getArguments();

        if (args != null) {
            _tipo = args.getString("_tipo");
        }

        this.context = v.getContext();

        this.txtPesquisa = (EditText) v.findViewById(R.id.txtPesquisa);
        this.btnPesquisa = (ImageButton) v.findViewById(R.id.btnPesquisa);
        this.btnPesquisa.setOnClickListener(this);
        this.lstRelatorio = (ListView) v.findViewById(R.id.lstRelatorio);

        this.linearLayoutTotal = (LinearLayout) v.findViewById(R.id.linearLayoutTotal);
        this.relatorioTotal1 = (TextView) v.findViewById(R.id.txtTotal1);
        this.relatorioTotal2 = (TextView) v.findViewById(R.id.txtTotal2);
        this.relatorioTotal3 = (TextView) v.findViewById(R.id.txtTotal3);
        this.relatorioTotal4 = (TextView) v.findViewById(R.id.txtTotal4);
        this.elvCliente = (ExpandableListView) v.findViewById(R.id.elvCliente);


        // Both controllers are built once per view and reused by every rerun from the search
        // button.
        this.relatorioGeralController = new RelatorioGeralController(this.context);
        this.tituloController = new TituloController(this.context);

        Listar();
    }

    private void Listar() {

        // The constant is compared first, so a null _tipo from a missing key selects no report
        // instead of throwing.
        if ("PecasForaDeVendas".equals(_tipo))
            ListarForaDeVendas();
        else if ("Titulos".equals(_tipo))
            ListarTitulos();
        else if ("Comissao".equals(_tipo))
            ListarComissao();
        else if ("ContaCorrente".equals(_tipo))
            ListarContaCorrente();
        else if ("Mural".equals(_tipo))
            ListarMural();
        else if ("Clientes".equals(_tipo))
            ListarClientes();
        else if ("TabelaPreco".equals(_tipo))
            ListarTabelaPreco();
    }

    private void ListarForaDeVendas() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);
        this.txtPesquisa.setHint(R.string.itens_localizar);

        // The current search text is the filter, so an empty box lists everything the controller
        // returns for the logged-in representative.
        Cursor cursor = this.relatorioGeralController.Listar(Util.RepresentanteLogado(this.context), "ForaDeVendas", "", this.txtPesquisa.getText().toString());
        RelatorioTresColunasAdapter adapter = new RelatorioTresColunasAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        // The adapter is set before this check, so an empty result still replaces the rows of an
        // earlier search.
        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarTitulos() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);

        Cursor cursor = this.tituloController.ListarTodos(Util.RepresentanteLogado(this.context), this.txtPesquisa.getText().toString());
        TituloCursoAdapter adapter = new TituloCursoAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarComissao() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);
        this.linearLayoutTotal.setVisibility(LinearLayout.VISIBLE);

        Cursor cursor = this.relatorioGeralController.Listar(Util.RepresentanteLogado(this.context), "Comissao", "_id, ", this.txtPesquisa.getText().toString());
        TituloCursoAdapter adapter = new TituloCursoAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        float totalCob = 0;
        float totalFat = 0;
        // Guards moveToFirst and the do/while from an empty cursor; both totals then stay 0 and
        // are shown formatted.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                String[] Valor2 = cursor.getString(cursor.getColumnIndex("Valor2")).split(";");

                // Valor2 must split on ';' into at least 20 fields, or these reads throw
                // ArrayIndexOutOfBoundsException.
                String valorCob = Valor2[17];
                String valorFat = Valor2[19];

                // Each row's fields 17 and 19 are converted and added, so two rows give the sum of
                // their two values in each total.
                totalCob += Util.ConverteFloat(valorCob);
                totalFat += Util.ConverteFloat(valorFat);

            } while (cursor.moveToNext());
        }

        this.relatorioTotal1.setText("Total Cob.");
        this.relatorioTotal2.setText(Util.FormataDecimal(totalCob));

        this.relatorioTotal3.setText("Total Fat.");
        this.relatorioTotal4.setText(Util.FormataDecimal(totalFat));

        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarContaCorrente() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);
        this.linearLayoutTotal.setVisibility(LinearLayout.VISIBLE);
        // This report takes no search text, so the search box and button are hidden.
        this.txtPesquisa.setVisibility(EditText.GONE);
        this.btnPesquisa.setVisibility(ImageButton.GONE);

        Cursor cursor = this.relatorioGeralController.Listar(Util.RepresentanteLogado(this.context), "ContaCorrente", "_id, ");
        RelatorioTresColunasAdapter adapter = new RelatorioTresColunasAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        float totalSaldo = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                String[] Valor3 = cursor.getString(cursor.getColumnIndex("Valor3")).split(":");

                // Each row overwrites the total, so the shown balance is the part after the first
                // ':' of the last row's Valor3; for example "x:5" yields "5". A row without ':'
                // throws.
                totalSaldo = Util.ConverteFloat(Valor3[1]);

            } while (cursor.moveToNext());
        }

        // Only one total exists here, so the first pair is blanked.
        this.relatorioTotal1.setText("");
        this.relatorioTotal2.setText("");

        this.relatorioTotal3.setText("Saldo Total");
        this.relatorioTotal4.setText("R$:" + Util.FormataDecimal(totalSaldo));

        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarMural() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);
        // The mural report takes no search text, so the search controls are hidden.
        this.txtPesquisa.setVisibility(EditText.GONE);
        this.btnPesquisa.setVisibility(ImageButton.GONE);

        Cursor cursor = this.relatorioGeralController.Listar(Util.RepresentanteLogado(this.context), "Mural", "_id, ");
        RelatorioGeralMuralAdapter adapter = new RelatorioGeralMuralAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarClientes() {
        // Clients go into the expandable list instead of lstRelatorio, because each client row
        // opens to its orders.
        this.elvCliente.setVisibility(ExpandableListView.VISIBLE);

        Cursor cursor = this.relatorioGeralController.Listar(Util.RepresentanteLogado(this.context), "Clientes", "_id, ", this.txtPesquisa.getText().toString());

        if (cursor.getCount() != 0) {

            List<String> cliente = new ArrayList<>();
            List<Pedido> pedido = new ArrayList<>();
            HashMap<String, List<Pedido>> pedidos = new HashMap<>();

            // clienteLoop holds the previous row's client code ("" before the first row), and
            // contador is that client's index in cliente.
            String clienteLoop = "";
            int contador = 0;

            cursor.moveToFirst();
            do {
                String cod = cursor.getString(cursor.getColumnIndex("Valor1"));

                // A new group starts only when the code changes, so the rows must arrive grouped
                // by Valor1. A code seen again later is added twice, and its second put replaces
                // the first list.
                if (!clienteLoop.equals(cod)) {
                    cliente.add(cod);

                    // For rows A, A, B: at B, A is stored with its two orders, a fresh list starts
                    // and contador becomes 1. The first row stores nothing.
                    if (!clienteLoop.equals("")) {
                        pedidos.put(cliente.get(contador), pedido);
                        pedido = new ArrayList<>();
                        contador = contador + 1;
                    }
                }
                clienteLoop = cod;

                String[] Valor2 = cursor.getString(cursor.getColumnIndex("Valor2")).split(";");
                // An empty order field adds no order, so a client without orders still shows as a
                // group with an empty list. Fields 1 to 9 must exist; field 3 keeps the text
                // before its first space, and field 5 is converted to float and then to long.
                if (!Valor2[1].equals(""))
                    pedido.add(new Pedido(Valor2[1], Valor2[3].split(" ")[0], Util.ConverteLong(Util.ConverteFloat(Valor2[5])), Util.ConverteFloat(Valor2[7]), Valor2[9]));

            } while (cursor.moveToNext());

            // The adapter gets lists, not the cursor, so the cursor is no longer needed and is
            // closed here.
            cursor.close();

            // The last group is never stored inside the loop, so it is added here under the
            // current contador.
            pedidos.put(cliente.get(contador), pedido);

            ExpandableListAdapter adapter = new ExpandableListAdapter(this.context, cliente, pedidos);
            this.elvCliente.setAdapter(adapter);

        } else {
            cursor.close();
            // An earlier search's clients are cleared, as the other reports do.
            this.elvCliente.setAdapter((ExpandableListAdapter) null);
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }

    private void ListarTabelaPreco() {
        this.lstRelatorio.setVisibility(ListView.VISIBLE);

        this.txtPesquisa.setHint(R.string.itens_localizar);
        String cod = this.txtPesquisa.getText().toString();

        // Unlike the other controllers, this one is built on every run.
        TabelaPrecoController tabelaPrecoController = new TabelaPrecoController(this.context);
        Cursor cursor = tabelaPrecoController.ListarRelatorio(cod);
        RelatorioTresColunasAdapter adapter = new RelatorioTresColunasAdapter(this.context, cursor);
        this.lstRelatorio.setAdapter(adapter);

        if (cursor.getCount() == 0) {
            Toast.makeText(this.context, R.string.mensagem_sem_registros, Toast.LENGTH_SHORT).show();
        }
    }
}
