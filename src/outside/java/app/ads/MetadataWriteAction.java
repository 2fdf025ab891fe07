/*
 * Replaces a URL's cache file with new metadata through a temp file: the temp file and the
 * payload's bytes are passed to c4.M_2.w, and the temp file is then renamed onto the cache file.
 * invoke returns invokeSuspend's result directly, so the caller receives a Boolean that is true
 * only when the rename succeeded.
 */
package app.ads;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import Dh.K;
import ah.L_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class MetadataWriteAction extends i_2 implements e_2 {
    public final CacheHost cache;
    public final URL url;
    public final MetadataPayload metadata;

    public MetadataWriteAction(CacheHost cacheHost,
            URL url,
            MetadataPayload metadataPayload,
            d_2 continuation) {
        super(2, continuation);
        this.cache = cacheHost;
        this.url = url;
        this.metadata = metadataPayload;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        URL url = this.url;
        MetadataPayload metadataPayload = this.metadata;
        return new MetadataWriteAction(this.cache, url, metadataPayload, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((MetadataWriteAction) create((K) scope, (d_2) continuation)).invokeSuspend(
                L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        CacheHost cacheHost = this.cache;
        URL url = this.url;
        File cacheFile = cacheHost.getCacheFile(url);
        // The temp file sits in the cache file's own directory, named from the cache file's name
        // plus ".tmp", so the rename stays inside one directory.
        File newFile = new File(cacheFile.getParentFile(),
                A0.W_2.n(cacheFile.getName(), ".tmp"));
        boolean success = false;
        try {
            c4.M_2.w(newFile, this.metadata.toBytes(), zh.a_2.a);
            // renameTo reports failure by returning false, not by throwing; in that case the temp
            // file is removed and success stays false, and the rename has not touched the existing
            // cache file.
            if (!newFile.renameTo(cacheFile)) {
                Logger.warn(
                        "Failed to rename temp metadata file " + newFile.getName() + " to "
                                + cacheFile.getName(),
                        null, 2, null);
                newFile.delete();
            } else {
                success = true;
            }
        } catch (IOException e) {
            // IOException is caught before the general Exception so it gets its own message; both
            // catch paths delete the temp file, ignore delete's result and return false.
            Logger.error("Failed to write metadata to temp file " + newFile.getName(), e);
            newFile.delete();
        } catch (Exception e) {
            Logger.error("Error writing metadata for " + cacheFile.getName(), e);
            newFile.delete();
        }
        // Boxed to Boolean as the step's result; true only on the path where renameTo returned
        // true.
        return success;
    }
}
