/*
 * Shows one image full-screen. The position passed in the "id" extra selects a path from
 * ImageAdapter.getItem. An AsyncTask opens that path as a URL and decodes the stream into a Bitmap
 * off the main thread. The bitmap is then placed in the ImageView on the UI thread.
 */
package br.com.renverix.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import br.com.renverix.R;
import br.com.renverix.view.adapter.ImageAdapter;

import java.io.InputStream;
import java.net.URL;

public class FullImageActivity extends Activity {

    ImageView img;
    Bitmap bitmap;
    ProgressDialog pDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimageview);

        Intent i = getIntent();
        // The launching intent must carry extras; the int under "id" indexes ImageAdapter's items.
        int position = i.getExtras().getInt("id");

        ImageAdapter imageAdapter = new ImageAdapter(this);
        img = (ImageView) findViewById(R.id.image);

        String path = imageAdapter.getItem(position);

        // Downloading image asynchronously
        new DownloadImage().execute(path);
    }

    /**
     * Network work runs in doInBackground because Android rejects network access on the main
     * thread; onPostExecute runs back on the UI thread to touch the view.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {

            String urldisplay = urls[0];
            Bitmap imagem = null;

            // try-with-resources closes the stream even when decoding throws; any failure leaves
            // imagem null.
            try (InputStream in = new URL(urldisplay).openStream()) {
                imagem = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imagem;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result from a failed download clears the ImageView rather than showing an
            // image.
            img.setImageBitmap(result);
        }
    }
}
