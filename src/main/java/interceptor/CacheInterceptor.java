package interceptor;

import android.content.Context;

import com.obdenix.network.utils.NetworkStateChecker;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request cache policy for the client's HTTP cache (which keeps only what the server lets it
 * store). With a validated network a GET accepts a cached response up to readCacheTime seconds
 * old; without one any request accepts a cached response up to maxCacheStale seconds stale.
 */
public class CacheInterceptor implements Interceptor {

    private final Context mContext;
    private final int mReadCacheTime;
    private final int mMaxCacheStale;

    public CacheInterceptor(Context context, int readCacheTime, int maxCacheStale) {
        mContext = context == null ? null : context.getApplicationContext();
        mReadCacheTime = readCacheTime;
        mMaxCacheStale = maxCacheStale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CacheControl cacheControl = null;
        if (!NetworkStateChecker.getInstance().isNetworkAvailable(mContext)) {
            cacheControl = new CacheControl.Builder()
                    .maxStale(mMaxCacheStale, TimeUnit.SECONDS)
                    .build();
        } else if ("GET".equals(request.method())) {
            cacheControl = new CacheControl.Builder()
                    .maxAge(mReadCacheTime, TimeUnit.SECONDS)
                    .build();
        }
        // A request that sets its own Cache-Control keeps it.
        if (cacheControl != null && request.header("Cache-Control") == null) {
            request = request.newBuilder().cacheControl(cacheControl).build();
        }
        return chain.proceed(request);
    }
}
