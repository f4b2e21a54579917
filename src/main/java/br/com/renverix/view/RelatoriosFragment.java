/*
 * Shows a menu of report buttons. Each button opens RelatorioGeralFragment with a matching type
 * string, replacing the content of frame_container. The transaction goes on the back stack, so
 * Back returns to this menu. An argument "Relatorio" equal to "Titulos" opens the titles report
 * directly.
 */
package br.com.renverix.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.renverix.R;

public class RelatoriosFragment extends Fragment implements View.OnClickListener {
    private Button foradevendas = null, titulos = null, comissao = null, conta = null, mural = null, clientes = null, tabelapreco = null;

    public RelatoriosFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_relatorios, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        CarregaDados(v);
    }

    private void CarregaDados(View v) {

        Bundle args = getArguments();
        // Defaults to "" so the equals check below works when there are no arguments or no
        // "Relatorio" key.
        String Relatorio = "";
        if (args != null) {
            Relatorio = args.getString("Relatorio");

            if (Relatorio == null)
                Relatorio = "";
        }

        this.foradevendas = (Button) v.findViewById(R.id.RelatorioPecas);
        this.foradevendas.setOnClickListener(this);

        this.titulos = (Button) v.findViewById(R.id.RelatorioTitulos);
        this.titulos.setOnClickListener(this);

        this.comissao = (Button) v.findViewById(R.id.RelatorioComissao);
        this.comissao.setOnClickListener(this);

        this.conta = (Button) v.findViewById(R.id.RelatorioConta);
        this.conta.setOnClickListener(this);

        this.mural = (Button) v.findViewById(R.id.RelatorioMural);
        this.mural.setOnClickListener(this);

        this.clientes = (Button) v.findViewById(R.id.RelatorioClientes);
        this.clientes.setOnClickListener(this);

        this.tabelapreco = (Button) v.findViewById(R.id.RelacaoTabelaPreco);
        this.tabelapreco.setOnClickListener(this);

        // args is not null here, because Relatorio can only be "Titulos" when it came from args.
        // The key is cleared so that coming back to this menu by Back, which rebuilds its view
        // with the same Bundle, does not reopen the titles report.
        if (Relatorio.equals("Titulos")) {
            RelatorioGeral("Titulos");
            args.putString("Relatorio", "");
        }
    }

    @Override
    public void onClick(View v) {
        // These strings must match the ones RelatorioGeralFragment.Listar checks; any other string
        // gives an empty report screen.
        if (v.getId() == R.id.RelatorioPecas)
            RelatorioGeral("PecasForaDeVendas");
        else if (v.getId() == R.id.RelatorioTitulos)
            RelatorioGeral("Titulos");
        else if (v.getId() == R.id.RelatorioComissao)
            RelatorioGeral("Comissao");
        else if (v.getId() == R.id.RelatorioConta)
            RelatorioGeral("ContaCorrente");
        else if (v.getId() == R.id.RelatorioMural)
            RelatorioGeral("Mural");
        else if (v.getId() == R.id.RelatorioClientes)
            RelatorioGeral("Clientes");
        else if (v.getId() == R.id.RelacaoTabelaPreco)
            RelatorioGeral("TabelaPreco");
    }

    private void RelatorioGeral(String Tipo) {
        // Uses the manager that holds this fragment, so the report takes this menu's place in the
        // same container.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = new RelatorioGeralFragment();
        Bundle parametros = new Bundle();
        parametros.putString("_tipo", Tipo);
        fragment.setArguments(parametros);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // With a null name, Back pops just this transaction and restores the menu.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
