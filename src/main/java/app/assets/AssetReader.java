/*
 * Loads one named file from the app's assets as a LoadTask. load opens the asset through the
 * context's AssetManager, wraps the stream in an InputSource and closes the stream, then passes
 * the source to Results.publish.
 */
package app.assets;

import loader.InputSource;
import loader.LoadTask;
import loader.Results;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

final class AssetReader extends LoadTask {

    private final Context context;
    private final String assetName;

    AssetReader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void load() {
        InputStream in = null;
        InputSource source;
        try {
            in = this.context.getAssets().open(this.assetName);
            source = new InputSource(in);
        }
        catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception that carries the asset
            // name, so load does not reach Results.publish on an IOException.
            throw new IllegalStateException(
                this.assetName + " missing from assets", 
                e
            );
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException e) {
                // ignored
            }
        }

        Results.publish(source);
    }
}
