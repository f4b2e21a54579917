/*
 * Wraps one ParametroDAO created from the given Context and forwards each call to it. Unlike
 * CidadeController or PecaController, it has no BeginTransaction or EndTransaction, and its
 * Persistir takes no transacao flag.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Parametro;
import br.com.renverix.model.dao.ParametroDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class ParametroController {
    private ParametroDAO parametroDao;

    public ParametroController(Context context) {
        parametroDao = new ParametroDAO(context);
    }

    public void Persistir(Parametro... parametros) throws PedidoException{
        parametroDao.Persistir(parametros);
    }

    public Cursor Listar(){
        return parametroDao.Listar();
    }

    /**
     * ListarTodosParametros returns a List, while Listar returns a Cursor that nothing here
     * closes.
     */
    public List<Parametro> ListarTodosParametros() {
        return parametroDao.ListarTodosParametros();
    }

    public void ExcluirTodos() {
        parametroDao.ExcluirTodos();
    }

    public void Excluir(long parametroId) {
        parametroDao.Excluir(parametroId);
    }

    public int TotalRegistros() {
        return parametroDao.TotalRegistros();
    }
}
