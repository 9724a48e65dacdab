/*
 * Builds Coil network fetchers on OkHttp: createFetcher wraps any call factory through
 * CoilNetworkAdapter, and createFetcherFactory returns a factory holding a lambda that builds a
 * fetcher around a new OkHttpClient each time it runs.
 */
package app.network.coil;

import app.network.CoilNetworkAdapter;

import coil3.network.i_2;
import coil3.network.m_2;

import okhttp3.OkHttpClient;
import okhttp3.e_2;

public abstract class CoilNetworkSetup {

    private static final i_2 createDefaultFetcher() {
        return createFetcher(new OkHttpClient());
    }

    public static final i_2 createFetcher(e_2.a_2 callFactory) {
        return CoilNetworkAdapter.createFetcherFactory(
                CoilNetworkAdapter.wrapCallFactory(callFactory)
        );
    }

    public static final m_2.a_2 createFetcherFactory() {
        return new m_2.a_2(() -> createDefaultFetcher(), null, null, 6, null);
    }
}
