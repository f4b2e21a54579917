/*
 * Lists the catalog photo URLs from Images and shows, for each position, the bitmap that
 * Util.ImagemSD returns for that URL's file name.
 */
package br.com.renverix.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.renverix.displayingbitmaps.provider.Images;
import br.com.renverix.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * As fotos do catalogo listadas em Images, colecao apos colecao; getItem da a URL da foto.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position order is the order of the addAll calls below, so the first Bgt photo comes right
     * after the last Polo one.
     */
    private List<String> urls = new ArrayList<String>();

    public ImageAdapter(Context context) {
        this.context = context;
        urls.addAll(Arrays.asList(Images.imageUrlsPolo));
        urls.addAll(Arrays.asList(Images.imageUrlsBgt));
        urls.addAll(Arrays.asList(Images.imageUrlsPREMIUM));
        urls.addAll(Arrays.asList(Images.imageUrlsElegance));
        urls.addAll(Arrays.asList(Images.imageUrlsCamisetas));
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A copia da foto ja salva no aparelho, ou semfoto. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list gives one, otherwise creates a new ImageView.
        ImageView imagem = convertView != null ? (ImageView) convertView : new ImageView(context);
        String url = getItem(position);
        // Only the part after the last slash is used: for a/b/c.jpg, lastIndexOf gives 3 and
        // substring(4) yields c.jpg; with no slash, -1 + 1 = 0 keeps the whole string.
        imagem.setImageBitmap(Util.ImagemSD(context, url.substring(url.lastIndexOf('/') + 1), true));
        return imagem;
    }
}
