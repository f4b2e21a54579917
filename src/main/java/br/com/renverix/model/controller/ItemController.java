/*
 * Wraps one ItemDAO created from the given Context and forwards each call to it with the same
 * arguments, except that the one-argument Persistir supplies true for the flag. Transaction calls
 * and writes on one controller share that DAO, and returned Cursors are not closed here.
 */
package br.com.renverix.model.controller;

import android.content.Context;
import android.database.Cursor;

import br.com.renverix.model.Item;
import br.com.renverix.model.dao.ItemDAO;
import br.com.renverix.model.exception.PedidoException;

import java.util.List;

public class ItemController {
    private ItemDAO itemDao;

    public ItemController(Context context){
        itemDao = new ItemDAO(context);
    }

    public void BeginTransaction() {
        itemDao.BeginTransaction();
    }

    public void EndTransaction() {
        itemDao.EndTransaction();
    }

    /**
     * The flag is named beginTransaction here but transacao in the other controllers; in either
     * case it is forwarded as is.
     */
    public void Persistir(boolean beginTransaction, Item... items) throws PedidoException {
        itemDao.Persistir(beginTransaction, items);
    }

    public void Persistir(Item... items) throws PedidoException {
        itemDao.Persistir(true, items);
    }

    /**
     * codigo and caminho are both String and are forwarded in order, so swapping them compiles.
     * Like Persistir, this method can throw PedidoException.
     */
    public void AtualizarImagem(String codigo, String caminho) throws PedidoException {
        itemDao.AtualizarImagem(codigo, caminho);
    }

    /**
     * BuscarPor_Id, BuscarPorID and BuscarPorReferencia reach three different DAO lookups; the
     * first two both take a long, so mixing them up compiles.
     */
    public Item BuscarPor_Id(long _idItem){
        return itemDao.BuscarPor_Id(_idItem);
    }

    public Item BuscarPorID(long itemId) {
        return itemDao.BuscarPorID(itemId);
    }

    public Item BuscarPorReferencia(String codigo) {
        return itemDao.BuscarPorReferencia(codigo);
    }

    public Cursor Listar() {
        return itemDao.Listar();
    }

    public int TotalRegistros() {
        return itemDao.TotalRegistros();
    }

    public Cursor Listar(long id){
        return itemDao.Listar(id);
    }

    /**
     * Both values are forwarded in order. Swapping codigo and inativo compiles but sends
     * them the wrong way round.
     */
    public Cursor Listar(long codigo, long inativo){
        return itemDao.Listar(codigo, inativo);
    }

    /**
     * Listar(String) and Listar(String, String) are chosen by argument count alone.
     */
    public Cursor Listar(String nome){
        return itemDao.Listar(nome);
    }

    public Cursor Listar(String codigo, String nomeItem){
        return itemDao.Listar(codigo, nomeItem);
    }

    public Cursor ListarProdutosSemFoto(String filename) {
        return itemDao.ListarProdutosSemFoto(filename);
    }

    public List<Item> ListarTodosItens(){
        return itemDao.ListarTodosItens();
    }

    public void ExcluirTodos() {
        itemDao.ExcluirTodos();
    }

    public void Excluir(long idItem) {
        itemDao.Excluir(idItem);
    }
}
