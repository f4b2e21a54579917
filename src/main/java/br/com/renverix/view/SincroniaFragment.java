/*
 * Runs a step-by-step data exchange with a web service, using a set of checkboxes as both the
 * user's choices and the queue of pending steps. CarregaDados pre-checks boxes from local database
 * counts, and Sincronizar then starts a network task for the first checked step and returns. The
 * JSON callback passes the returned array to an import task for that same first checked box and
 * unchecks it. The string callback calls Sincronizar again, so each round advances one step. When
 * no checked step is left, Sincronizar opens MainActivity, first recording the sync date in basic
 * mode.
 */
package br.com.renverix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.CidadeController;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.model.controller.SegmentoMercadoController;
import br.com.renverix.model.controller.TipoEnderecoController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;
import br.com.renverix.view.model.ImportacaoAsynctask;
import br.com.renverix.view.model.SincroniaAsynctask;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SincroniaFragment extends Fragment implements SincroniaAsynctask.GetJSONListener,
		ImportacaoAsynctask.ImportacaoListener, View.OnClickListener {

	private Button sincronizar;

	/**
	 * Set on the first button click so later clicks cannot start a second chain. CarregaDados
	 * resets it whenever the view is built.
	 */
	private boolean sincronizado;
	/**
	 * Both flags are read from the fragment arguments. When either is true, the chain starts from
	 * CarregaDados without a click and the final MainActivity intent carries Posicao 0. Only
	 * sincronizarDadosBasicos also selects a fixed set of receive steps and stores the sync date.
	 */
	private boolean sincronizarDados;
	private boolean sincronizarDadosBasicos;
	private Context context;
	private Representante representante;
	private RepresentanteController representanteController;
	/**
	 * Both listener fields are set to this fragment and passed to every task, so all task results
	 * come back to the callbacks below.
	 */
	private SincroniaAsynctask.GetJSONListener listener;
	private ImportacaoAsynctask.ImportacaoListener listenerImportacao;
	/**
	 * A checked box is a pending step, and the JSON callback unchecks it once its import task
	 * starts. The step order in Sincronizar and in onRemoteCallComplete(JSONArray, String) must
	 * stay the same, because the callback finds the finished step by position.
	 */
	private CheckBox enviarClientes, enviarPedidos, receberRepresentantes,
			receberCondicoes, receberCidades, receberTipos, receberClientes,
			receberTitulos, receberProdutos, receberPecas, receberTabelaPreco,
			receberRelatorio, receberPedidoCarteira, receberSegmentos;
	private PedidoController pedidoController;
	private String mensagem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_sincronia, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CarregaDados(view);
	}

	@Override
	public void onClick(View v) {
		// Only the first click acts. The button is disabled and recolored before the chain starts,
		// so it cannot be pressed again.
		if (sincronizado == false) {
			sincronizar.setEnabled(false);
			sincronizar.setBackgroundColor(getResources().getColor(
					R.color.button_text_color));
			sincronizado = true;
			try {
				Sincronizar();
			} catch (PedidoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds the widgets, reads the two argument flags and picks default steps from the local
	 * database state. It must run before Sincronizar, which relies on the context, controllers and
	 * checkboxes set here.
	 */
	private void CarregaDados(View view) {
		Bundle bundle = getArguments();
		sincronizarDados = bundle.getBoolean("SincronizarDados", false);
		sincronizarDadosBasicos = bundle.getBoolean("SincronizarDadosBasicos",
				false);
		sincronizado = false;
		// This context is reused by every controller, task, toast and intent in the class.
		context = view.getContext();
		listener = this;
		listenerImportacao = this;

		enviarClientes = (CheckBox) view.findViewById(R.id.EnviarClientes);
		enviarPedidos = (CheckBox) view.findViewById(R.id.EnviarPedidos);
		receberRepresentantes = (CheckBox) view
				.findViewById(R.id.ReceberRepresentante);
		receberCidades = (CheckBox) view.findViewById(R.id.ReceberCidades);
		receberSegmentos = (CheckBox) view.findViewById(R.id.ReceberSegmentos);
		receberCondicoes = (CheckBox) view.findViewById(R.id.ReceberCondicoes);
		receberTipos = (CheckBox) view.findViewById(R.id.ReceberTipos);
		receberClientes = (CheckBox) view.findViewById(R.id.ReceberClientes);
		receberTitulos = (CheckBox) view.findViewById(R.id.ReceberTitulos);
		receberPecas = (CheckBox) view.findViewById(R.id.ReceberPecas);
		receberProdutos = (CheckBox) view.findViewById(R.id.ReceberProdutos);
		receberTabelaPreco = (CheckBox) view
				.findViewById(R.id.ReceberTabelaPrecos);
		receberPedidoCarteira = (CheckBox) view
				.findViewById(R.id.ReceberPedidosEmCarteira);
		receberRelatorio = (CheckBox) view.findViewById(R.id.ReceberRelatorios);

		sincronizar = (Button) view.findViewById(R.id.Sincronizar);
		sincronizar.setOnClickListener(this);

		ClienteController cc = new ClienteController(context);
		CidadeController cc2 = new CidadeController(context);
		CondicaoPagamentoController cpc = new CondicaoPagamentoController(
				context);
		SegmentoMercadoController smc = new SegmentoMercadoController(context);
		TipoEnderecoController tec = new TipoEnderecoController(context);
		pedidoController = new PedidoController(context);
		representanteController = new RepresentanteController(context);

		// A send box is pre-checked only when its export list holds at least one record for the
		// logged-in representative.
		if (cc.ListarParaExportacao(Util.RepresentanteLogado(context)).size() > 0) {
			enviarClientes.setChecked(true);
		}

		if (pedidoController.ListarParaExportacao(
				Util.RepresentanteLogado(context)).size() > 0) {
			enviarPedidos.setChecked(true);
		}

		// Receive steps are preselected only when nothing is waiting to be sent. Otherwise the
		// else branch clears them so the run only uploads; receberPedidoCarteira and
		// receberRepresentantes are not touched there.
		if (cc.ListarParaExportacao(Util.RepresentanteLogado(context)).size() <= 0
				&& pedidoController.ListarParaExportacao(
						Util.RepresentanteLogado(context)).size() <= 0) {

			// Basic mode checks a fixed set regardless of counts and leaves receberPedidoCarteira
			// unchecked. receberCidades, receberSegmentos and receberTipos are not part of this
			// set.
			if (sincronizarDadosBasicos) {
				receberCondicoes.setChecked(true);
				receberClientes.setChecked(true);
				receberTitulos.setChecked(true);
				receberProdutos.setChecked(true);
				receberPecas.setChecked(true);
				receberTabelaPreco.setChecked(true);
				receberRelatorio.setChecked(true);
				receberPedidoCarteira.setChecked(false);
			} else {
				// Outside basic mode, a receive step is checked only when its local table is
				// empty. For example, CidadeController.TotalRegistros() returning 0 checks
				// receberCidades, while any positive count leaves that box unchanged.
				if (cc.TotalRegistros(Util.RepresentanteLogado(context)) == 0)
					receberClientes.setChecked(true);

				if (cc2.TotalRegistros() == 0)
					receberCidades.setChecked(true);

				if (cpc.TotalRegistros() == 0)
					receberCondicoes.setChecked(true);

				if (smc.TotalRegistros() == 0)
					receberSegmentos.setChecked(true);

				if (tec.TotalRegistros() == 0)
					receberTipos.setChecked(true);

				if (cc.TotalRegistros(Util.RepresentanteLogado(context)) == 0)
					receberClientes.setChecked(true);

			}
		} else {
			receberClientes.setChecked(false);
			receberCidades.setChecked(false);
			receberCondicoes.setChecked(false);
			receberSegmentos.setChecked(false);
			receberTipos.setChecked(false);
			receberClientes.setChecked(false);
			receberTitulos.setChecked(false);
			receberProdutos.setChecked(false);
			receberPecas.setChecked(false);
			receberTabelaPreco.setChecked(false);
			receberRelatorio.setChecked(false);
		}

		// The send boxes are locked so the user cannot untick pending uploads; they keep the state
		// computed above.
		enviarClientes.setEnabled(false);
		enviarPedidos.setEnabled(false);

		// Argument-driven runs start the chain right away, without waiting for the button.
		if (sincronizarDados || sincronizarDadosBasicos) {
			try {
				Sincronizar();
			} catch (PedidoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the network task for the first checked step whose connection check passes, then
	 * returns. Later steps run when onRemoteCallComplete(String) calls back into this method. When
	 * no step starts a task, it navigates to MainActivity. Nothing at all runs while
	 * ValidaPedidosPendentes reports pending orders.
	 */
	public void Sincronizar() throws PedidoException {
		if (ValidaPedidosPendentes()) {
			// Every step tests Util.VerificaConexao. When offline, all of these conditions fail
			// and control drops straight to the final navigation.
			if (enviarClientes.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				ClienteController cliCont = new ClienteController(context);

				List<Cliente> clientes = cliCont.ListarParaExportacao(Util
						.RepresentanteLogado(context));

				Gson gson = new Gson();

				// Gson serializes the whole export list into one form parameter, which is sent as
				// a POST.
				map.put("listaClientesJson", gson.toJson(clientes));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Enviar Clientes", map, listener, SincroniaAsynctask.TYPEPOST);
				// Each task gets a step label, its parameter map, the listener and a GET or POST
				// type, and runs against an address built from Util.EnderecoWebService.
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RecebeListaClientes");

				return;
			}

			if (enviarPedidos.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();
				PedidoController pedCont = new PedidoController(context);

				List<Pedido> pedidos = pedCont.ListarParaExportacao(Util
						.RepresentanteLogado(context));

				Gson gson = new Gson();

				// If building or starting the upload throws, a toast shows the message and a
				// chooser offers to mail pedidos.toString(). The box stays checked, and control
				// falls through to the later steps in this same call.
				try {
					map.put("listaPedidosJson", gson.toJson(pedidos));

					SincroniaAsynctask task = new SincroniaAsynctask(context,
							"Enviar Pedidos", map, listener, SincroniaAsynctask.TYPEPOST);
					task.execute("http://" + Util.EnderecoWebService
							+ "/ForcadeVendas.asmx/RecebeListaPedidos");

					return;
				} catch (Exception e) {

					Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT)
							.show();

					String text = pedidos.toString();

					Intent intent = new Intent(
							android.content.Intent.ACTION_SEND);
					intent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "suporte@empresa.example" });
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Erro de sincronia");
					intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
					intent.setType("message/rfc822");
					startActivity(Intent.createChooser(intent, "E-mail"));

					e.printStackTrace();
				}
			}

			if (receberRepresentantes.isChecked()
					&& Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The credentials come from the local record found by the session's usuario value
				// and are sent as GET parameters.
				Representante representante = new RepresentanteController(
						context).BuscarPorUsuario(Util.SessaoAtiva(context)
						.getString("usuario", ""));

				map.put("email", representante.getEmail());
				map.put("usuario", representante.getUsuario());
				map.put("senha", representante.getSenha());

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Representante", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/ValidaUsuario");

				return;
			}

			if (receberCidades.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Cidades", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaCidades");

				return;
			}

			if (receberSegmentos.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Segmentos de Mercado", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://"
						+ Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaSegmentosMercado");

				return;
			}

			if (receberCondicoes.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Condições de Pagamento", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://"
						+ Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaCondicoesPagamento");

				return;
			}

			if (receberTipos.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Tipo de Endereço", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaTipoEnderecos");

				return;
			}

			if (receberClientes.isChecked() && Util.VerificaConexao(context)) {

				HashMap<String, String> map = new HashMap<String, String>();

				// Session ids default to the string "0" when a key is absent, here and in the
				// steps that follow.
				map.put("usuario", Util.SessaoAtiva(context).getString(
						"usuarioID", "0"));
				map.put("representante", Util.SessaoAtiva(context).getString(
						"representanteID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Clientes", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaClientes");

				return;
			}

			if (receberTitulos.isChecked() && Util.VerificaConexao(context)) {

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("representanteID", Util.SessaoAtiva(context).getString(
						"representanteID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Títulos", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaTitulos");

				return;
			}

			if (receberProdutos.isChecked() && Util.VerificaConexao(context)) {

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("unidadeEmpresaId", Util.SessaoAtiva(context)
						.getString("unidadeEmpresaID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Produtos", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaProdutos");

				return;
			}

			if (receberPecas.isChecked() && Util.VerificaConexao(context)) {

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("unidadeEmpresaId", Util.SessaoAtiva(context)
						.getString("unidadeEmpresaID", "0"));
				map.put("usuarioId", Util.SessaoAtiva(context).getString(
						"usuarioID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Peças", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaPecas");

				return;
			}

			if (receberTabelaPreco.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("unidadeEmpresaId", Util.SessaoAtiva(context)
						.getString("unidadeEmpresaID", "0"));
				map.put("usuarioId", Util.SessaoAtiva(context).getString(
						"usuarioID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Tabela de Preço", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaPrecos");

				return;
			}

			if (receberRelatorio.isChecked() && Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("unidadeEmpresaId", Util.SessaoAtiva(context)
						.getString("unidadeEmpresaID", "0"));
				map.put("representanteId", Util.SessaoAtiva(context).getString(
						"representanteID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Relatórios", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaMuralForaDeVendas");

				return;
			}

			if (receberPedidoCarteira.isChecked()
					&& Util.VerificaConexao(context)) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("unidadeEmpresaId", Util.SessaoAtiva(context)
						.getString("unidadeEmpresaID", "0"));
				map.put("usuarioId", Util.SessaoAtiva(context).getString(
						"usuarioID", "0"));
				map.put("representanteId", Util.SessaoAtiva(context).getString(
						"representanteID", "0"));

				SincroniaAsynctask task = new SincroniaAsynctask(context,
						"Pedido em Carteira", map, listener, SincroniaAsynctask.TYPEGET);
				task.execute("http://" + Util.EnderecoWebService
						+ "/ForcadeVendas.asmx/RetornaListaPedidos");

				return;
			}

			// Reached only when no step has started a task and returned.
			Intent intent = new Intent(context, MainActivity.class);

			if (sincronizarDados || sincronizarDadosBasicos) {

				Bundle bundle = new Bundle();
				bundle.putInt("Posicao", 0);

				intent.putExtras(bundle);
			}

			// Offline every step was skipped, so no sync date is recorded.
			if (sincronizarDadosBasicos && Util.VerificaConexao(context)) {

				// The stored representante record gets the current date as its last sync and is
				// saved. A PedidoException from Persistir is only logged, and navigation still
				// happens.
				representante = representanteController
						.BuscarPorUsuario(Util.SessaoAtiva(context).getString(
								"usuario", ""));

				representante.setUltimaSincronia(Util.DataAtual());

				try {
					representanteController.Persistir(representante);
				} catch (PedidoException e) {
					e.printStackTrace();
				}
			}

			startActivity(intent);
		}
	}

	/**
	 * Counts the pending orders of the logged-in representative. Any nonzero count blocks the
	 * whole chain, receive steps included, and shows a dialog whose OK opens MainActivity with
	 * Posicao 2 and SituacaoPedido "EM DIGITAÇÃO". Returns true only when the count is 0.
	 */
	public boolean ValidaPedidosPendentes() {

		boolean valido = true;
		float pedidosPendentes = pedidoController.PedidosPendentes(Util
				.RepresentanteLogado(context));

		if (pedidosPendentes != 0) {
			valido = false;
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("Atenção");
			dialog.setMessage("Existem pedidos pendentes! É necessário finalizá-los"
					+ " para efetuar o envio dos pedidos.");
			dialog.setNeutralButton("OK",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(context,
									MainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("Posicao", 2);
							bundle.putString("SituacaoPedido", "EM DIGITAÇÃO");
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});

			AlertDialog al = dialog.create();
			al.show();
		}

		return valido;
	}

	/**
	 * Finds the finished step by the first box still checked, in the same order Sincronizar uses;
	 * tipoDados is ignored. It then hands the array to an import task and unchecks that box, so
	 * the next Sincronizar call moves on. If the connection is lost at this point, the box stays
	 * checked and no import starts. A null array only shows an error toast.
	 */
	@Override
	public void onRemoteCallComplete(JSONArray jsonArray, String tipoDados) {
		try {
			// An empty list is a valid answer for any step (no titles, no orders in the wallet), so
			// the chain goes on to the next step.
			if (jsonArray != null) {
				// The upload steps come first here, as in Sincronizar, so an array returned by a
				// send round is imported under the send label.
				if (enviarClientes.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Enviar Clientes", listenerImportacao,
								jsonArray);
						task.execute();

						enviarClientes.setChecked(false);
					}
					return;
				}

				if (enviarPedidos.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Enviar Pedidos", listenerImportacao,
								jsonArray);
						task.execute();

						enviarPedidos.setChecked(false);
					}
					return;
				}

				if (receberRepresentantes.isChecked()) {

					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Representantes", listenerImportacao,
								jsonArray);
						task.execute();

						receberRepresentantes.setChecked(false);
					}
					return;
				}

				if (receberCidades.isChecked()) {

					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Cidades", listenerImportacao,
								jsonArray);
						task.execute();

						receberCidades.setChecked(false);
					}
					return;
				}

				if (receberSegmentos.isChecked()) {

					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Segmentos", listenerImportacao,
								jsonArray);
						task.execute();

						receberSegmentos.setChecked(false);
					}
					return;
				}

				if (receberCondicoes.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Condições", listenerImportacao,
								jsonArray);
						task.execute();

						receberCondicoes.setChecked(false);
					}
					return;
				}

				if (receberTipos.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Tipos", listenerImportacao, jsonArray);
						task.execute();

						receberTipos.setChecked(false);
					}
					return;
				}

				if (receberClientes.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Clientes", listenerImportacao,
								jsonArray);
						task.execute();

						receberClientes.setChecked(false);
					}
					return;
				}

				if (receberTitulos.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Titulos", listenerImportacao,
								jsonArray);
						task.execute();

						receberTitulos.setChecked(false);
					}
					return;
				}

				if (receberProdutos.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Produtos", listenerImportacao,
								jsonArray);
						task.execute();

						receberProdutos.setChecked(false);
					}
					return;
				}

				if (receberPecas.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Peças", listenerImportacao, jsonArray);
						task.execute();

						receberPecas.setChecked(false);
					}
					return;
				}

				if (receberTabelaPreco.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Tabela Preço", listenerImportacao,
								jsonArray);
						task.execute();

						receberTabelaPreco.setChecked(false);
					}
					return;
				}

				if (receberRelatorio.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Relatórios", listenerImportacao,
								jsonArray);
						task.execute();

						receberRelatorio.setChecked(false);
					}
					return;
				}

				if (receberPedidoCarteira.isChecked()) {
					if (Util.VerificaConexao(context)) {
						ImportacaoAsynctask task = new ImportacaoAsynctask(
								context, "Pedidos em Carteira",
								listenerImportacao, jsonArray);
						task.execute();

						receberPedidoCarteira.setChecked(false);
					}
					return;
				}
			} else {
				Toast.makeText(context, R.string.sincronia_erro_json,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(context, R.string.sincronia_erro_json,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Result text containing "Erro" is shown to the user, but the chain still advances.
	 * Sincronizar is called again, and its first checked box is the next pending step.
	 */
	@Override
	public void onRemoteCallComplete(String jsonResult) {
		if(jsonResult.contains("Erro")) {
			Toast.makeText(context, jsonResult, Toast.LENGTH_SHORT).show();
		}
		try {
			Sincronizar();
		} catch (PedidoException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRemoteCallFailed() {
		Toast.makeText(context, R.string.sincronia_erro_webservice,
				Toast.LENGTH_LONG).show();
	}
}
