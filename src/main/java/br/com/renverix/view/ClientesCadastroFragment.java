/*
 * Shows and saves one client's registration form. onViewCreated runs CarregaDados, which finds the
 * views, sets the input masks, fills the state, segment and address-type spinners, then loads the
 * client for the "_id" argument and copies it into the form through ListarCliente. The state
 * spinner's listener and ListarCliente both go through ListarCidades, and the ufCidades field they
 * share means the city list is rebuilt only when the state really changes. Pressing Gravar runs
 * ValidaCampos first and, only when it passes, copies the form back into cliente and hands it to
 * ClienteController.Persistir.
 */
package br.com.renverix.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cidade;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.controller.CidadeController;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.SegmentoMercadoController;
import br.com.renverix.model.controller.TipoEnderecoController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;

/**
 * Cadastro do cliente aberto por ClientesFragment com o argumento "_id" (0 para um cliente novo).
 * Grava com Status "A", para a sincronia enviar, e volta para a lista com os filtros que ela tinha.
 */
public class ClientesCadastroFragment extends Fragment implements View.OnClickListener {

    /**
     * Form fields read by ValidaCampos and Gravar and filled by ListarCliente; CarregaDados
     * assigns them, so they are null before onViewCreated.
     */
    private EditText id, nome, nomeFantasia, cnpj, inscricao, site, email, observacoes, endereco, numero,
            complemento, bairro, cep, telefone, celular, fax, contato;
    private Spinner estado, cidade, segmento, tipoEndereco;
    private RadioGroup tipoPessoa;
    private Button gravar;
    /**
     * The CPF or CNPJ watcher now on the document field, kept so the person-type listener can
     * remove it before adding the other one.
     */
    private TextWatcher mascaraDocumento;
    /**
     * The state whose cities are now in the city spinner; ListarCidades compares against it to
     * skip reloading.
     */
    private String ufCidades = "";

    private Context context;
    /**
     * The client being edited, null for a new one until Gravar creates it; Gravar updates this
     * same object, so values the form does not show keep what was loaded.
     */
    private Cliente cliente;
    /**
     * Both controllers are built in CarregaDados from the view's context and reused by every later
     * method.
     */
    private ClienteController controller;
    private CidadeController cidadeController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_clientes_cadastro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All setup waits until the view exists, since CarregaDados looks up every field on it
        // with findViewById.
        CarregaDados(view);
    }

    @Override
    public void onClick(View v) {
        // Only the Gravar button registers this fragment as its click listener, so any other id is
        // ignored.
        if (v.getId() == R.id.Gravar) {
            Gravar();
        }
    }

    private void CarregaDados(View view) {
        // The context and controllers set here are used by ListarCidades, ListarCliente and
        // Gravar, so this method must run before any of them.
        context = view.getContext();
        controller = new ClienteController(context);
        cidadeController = new CidadeController(context);

        id = (EditText) view.findViewById(R.id.CadastroID);
        nome = (EditText) view.findViewById(R.id.CadastroNome);
        nomeFantasia = (EditText) view.findViewById(R.id.CadastroNomeFantasia);
        cnpj = (EditText) view.findViewById(R.id.CadastroCNPJ);
        inscricao = (EditText) view.findViewById(R.id.CadastroInscricao);
        site = (EditText) view.findViewById(R.id.CadastroSite);
        email = (EditText) view.findViewById(R.id.CadastroEmail);
        observacoes = (EditText) view.findViewById(R.id.CadastroObservacoes);
        endereco = (EditText) view.findViewById(R.id.CadastroEndereco);
        numero = (EditText) view.findViewById(R.id.CadastroNumero);
        complemento = (EditText) view.findViewById(R.id.CadastroComplemento);
        bairro = (EditText) view.findViewById(R.id.CadastroBairro);
        cep = (EditText) view.findViewById(R.id.CadastroCep);
        telefone = (EditText) view.findViewById(R.id.CadastroTelefone);
        celular = (EditText) view.findViewById(R.id.CadastroCelular);
        fax = (EditText) view.findViewById(R.id.CadastroFax);
        contato = (EditText) view.findViewById(R.id.CadastroContato);
        estado = (Spinner) view.findViewById(R.id.CadastroEstado);
        cidade = (Spinner) view.findViewById(R.id.CadastroCidade);
        segmento = (Spinner) view.findViewById(R.id.CadastroSegmento);
        tipoEndereco = (Spinner) view.findViewById(R.id.CadastroTipoEndereco);
        tipoPessoa = (RadioGroup) view.findViewById(R.id.radioGroup1);
        gravar = (Button) view.findViewById(R.id.Gravar);
        gravar.setOnClickListener(this);

        // cep and the three phone fields get fixed masks once; only the document field has a mask
        // that changes, handled below.
        Util.Mascara(Util.CEP_MASK, cep);
        Util.Mascara(Util.FONE_MASK, telefone);
        Util.Mascara(Util.FONE_MASK, celular);
        Util.Mascara(Util.FONE_MASK, fax);
        // O documento troca de mascara com o tipo de pessoa: CPF para fisica, CNPJ para juridica
        tipoPessoa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Removing the previous watcher first keeps a single document mask on the field;
                // without it, each switch of person type would leave both the CPF and CNPJ
                // watchers reacting to every edit.
                cnpj.removeTextChangedListener(mascaraDocumento);
                mascaraDocumento = Util.insert(checkedId == R.id.cliente_tipo_fisica ? Util.CPF_MASK : Util.CNPJ_MASK, cnpj);
                cnpj.addTextChangedListener(mascaraDocumento);
            }
        });
        // The listener is registered before this call so the default choice of juridica goes
        // through it and puts the CNPJ watcher on the document field.
        tipoPessoa.check(R.id.cliente_tipo_juridica);

        estado.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                cidadeController.ListarEstadosString()));
        estado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also fires for the first selection after layout; ListarCidades ignores a
                // state it has already loaded, so a city chosen by ListarCliente is not reset.
                ListarCidades(estado.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The spinners keep these cursors as their data; Gravar later reads the ID column from the
        // row each one has selected.
        segmento.setAdapter(new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                new SegmentoMercadoController(context).Listar(), new String[]{"Nome"}, new int[]{android.R.id.text1}, 0));
        tipoEndereco.setAdapter(new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                new TipoEnderecoController(context).Listar(), new String[]{"Nome"}, new int[]{android.R.id.text1}, 0));

        // A missing "_id" argument reads as 0. When no client comes back the form stays blank and
        // cliente stays null, so Gravar will build a new one.
        cliente = controller.BuscarPor_id(getArguments().getLong("_id", 0));
        if (cliente != null) {
            ListarCliente();
        } else if (estado.getCount() > 0) {
            ListarCidades(estado.getSelectedItem().toString());
        }
    }

    /** Carrega as cidades do estado, so quando o estado muda, para nao perder a cidade escolhida. */
    private void ListarCidades(String uf) {
        // Worked case: once SP is loaded, another call with SP keeps the adapter and the chosen
        // city, while a call with RJ replaces the adapter and shows RJ's cities from the top.
        if (!uf.equals(ufCidades)) {
            ufCidades = uf;
            cidade.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                    cidadeController.ListarCidadesString(uf)));
        }
    }

    private void ListarCliente() {
        // ID and street number are numbers in Cliente and go through Util.ConverteString to become
        // text.
        id.setText(Util.ConverteString(cliente.getID()));
        // The person type is set before the document text, so the text goes in with the matching
        // CPF or CNPJ watcher already attached; any value other than "F" counts as juridica.
        tipoPessoa.check("F".equals(cliente.getTpPessoa()) ? R.id.cliente_tipo_fisica : R.id.cliente_tipo_juridica);
        nome.setText(cliente.getNome());
        nomeFantasia.setText(cliente.getFantasia());
        cnpj.setText(cliente.getCnpj());
        inscricao.setText(cliente.getInscricao());
        site.setText(cliente.getSite());
        email.setText(cliente.getEmail());
        observacoes.setText(cliente.getObservacoes());
        endereco.setText(cliente.getEndereco());
        numero.setText(Util.ConverteString(cliente.getNumero()));
        complemento.setText(cliente.getComplemento());
        bairro.setText(cliente.getBairro());
        cep.setText(cliente.getCep());
        telefone.setText(cliente.getTelefone());
        celular.setText(cliente.getCelular());
        fax.setText(cliente.getFax());
        contato.setText(cliente.getContato());

        // The state and city spinners hold names, so the client's city id is turned into its state
        // and city name here. If no city matches, both spinners keep their defaults.
        Cidade cidadeCliente = cidadeController.BuscarPorCidadeId(cliente.getCidadeID());
        if (cidadeCliente != null) {
            Util.SelecionaItem(estado, cidadeCliente.getUF());
            // Loading the cities directly, instead of waiting for the state listener, makes the
            // city adapter ready before the next line picks the client's city from it.
            ListarCidades(cidadeCliente.getUF());
            Util.SelecionaItem(cidade, cidadeCliente.getNome());
        }
        // Segment and address type are picked by the client's stored ids rather than by name.
        Util.SelecionaItem(segmento, cliente.getSegmentoID());
        Util.SelecionaItem(tipoEndereco, cliente.getTpEnderecoID());
    }

    /** Mostra a mensagem do primeiro campo com problema. */
    private boolean ValidaCampos() {
        // The document is checked as digits only, the same form Gravar stores.
        String documento = Util.RemoveCaracteresNaoNumericos(cnpj.getText().toString());
        // Checks run in order and the first failure sets erro, so only one message shows; for
        // example a blank name and a blank email give just the razao message. Android resource ids
        // are never 0, which lets 0 mean every check passed.
        int erro = 0;
        if (nome.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_razao;
        } else if (nomeFantasia.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_fantasia;
        } else if (tipoPessoa.getCheckedRadioButtonId() == R.id.cliente_tipo_fisica && !Util.ValidaCPF(documento)) {
            erro = R.string.cliente_erro_cpf;
        } else if (tipoPessoa.getCheckedRadioButtonId() == R.id.cliente_tipo_juridica && !Util.ValidaCNPJ(documento)) {
            erro = R.string.cliente_erro_cnpj;
        } else if (endereco.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_endereco;
        } else if (numero.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_numero;
        } else if (bairro.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_bairro;
        } else if (cep.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_cep;
        } else if (telefone.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_telefone;
        } else if (email.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_email;
        } else if (contato.getText().toString().trim().equals("")) {
            erro = R.string.cliente_erro_contato;
        } else if (cidade.getSelectedItem() == null) {
            erro = R.string.cliente_erro;
        }
        if (erro != 0) {
            Toast.makeText(context, erro, Toast.LENGTH_LONG).show();
        }
        return erro == 0;
    }

    private void Gravar() {
        // Nothing on cliente changes unless every field passes.
        if (!ValidaCampos()) {
            return;
        }
        // A loaded client is updated in place; only when none was loaded is a new Cliente made,
        // and the form has no field for DataProrrogacaoBloqueio, so it is set only on creation.
        if (cliente == null) {
            cliente = new Cliente();
            cliente.setDataProrrogacaoBloqueio("");
        }
        // Representative and company unit come from the logged-in session on every save,
        // overwriting the values of a loaded client.
        cliente.setRepresentanteID(Util.RepresentanteLogado(context));
        cliente.setUnidadeEmpresaID(Util.UnidadeEmpresaLogado(context));
        cliente.setStatus("A");
        // Stored as "F" for fisica and "J" otherwise, the same pair ListarCliente reads back.
        cliente.setTpPessoa(tipoPessoa.getCheckedRadioButtonId() == R.id.cliente_tipo_fisica ? "F" : "J");
        cliente.setNome(nome.getText().toString());
        cliente.setFantasia(nomeFantasia.getText().toString());
        // Goes through the same RemoveCaracteresNaoNumericos call ValidaCampos checked, so the
        // saved document is the validated one; cep and the phones, by contrast, are saved as the
        // text shown.
        cliente.setCnpj(Util.RemoveCaracteresNaoNumericos(cnpj.getText().toString()));
        cliente.setInscricao(inscricao.getText().toString());
        cliente.setSite(site.getText().toString());
        cliente.setEmail(email.getText().toString());
        cliente.setObservacoes(observacoes.getText().toString());
        cliente.setEndereco(endereco.getText().toString());
        // The street number is stripped the same way and turned into a long by Util.ConverteLong.
        cliente.setNumero(Util.ConverteLong(Util.RemoveCaracteresNaoNumericos(numero.getText().toString())));
        cliente.setComplemento(complemento.getText().toString());
        cliente.setBairro(bairro.getText().toString());
        cliente.setCep(cep.getText().toString());
        cliente.setTelefone(telefone.getText().toString());
        cliente.setCelular(celular.getText().toString());
        cliente.setFax(fax.getText().toString());
        cliente.setContato(contato.getText().toString());
        // The city id is looked up again from the selected state and city names. If the cursor has
        // no row, CidadeID keeps whatever cliente already had; the cursor is closed in both cases.
        Cursor cidades = cidadeController.Listar(0, estado.getSelectedItem().toString(), cidade.getSelectedItem().toString());
        if (cidades.moveToFirst()) {
            cliente.setCidadeID(cidades.getLong(cidades.getColumnIndex("ID")));
        }
        cidades.close();
        // The selected item of a SimpleCursorAdapter spinner is its cursor moved to the chosen
        // row, so the ID column is read from it; with an empty list there is no row and the id
        // stays as it was.
        if (segmento.getCount() > 0) {
            cliente.setSegmentoID(((Cursor) segmento.getSelectedItem()).getLong(((Cursor) segmento.getSelectedItem()).getColumnIndex("ID")));
        }
        if (tipoEndereco.getCount() > 0) {
            cliente.setTpEnderecoID(((Cursor) tipoEndereco.getSelectedItem()).getLong(((Cursor) tipoEndereco.getSelectedItem()).getColumnIndex("ID")));
        }

        try {
            // On success the keyboard is hidden and the back stack popped, leaving this screen. A
            // PedidoException keeps the form open and shows its message, so Gravar can be pressed
            // again after changes.
            controller.Persistir(cliente);
            Util.hideSoftKeyboard(getActivity());
            getFragmentManager().popBackStack();
        } catch (PedidoException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
