/*
 * Builds a single that first runs the close-session operation and then asks the token operation
 * for a session request using the caller's flag. buildSingle chains asyncSource.execute(null) into
 * callSync, which calls requestToken and lets any throwable escape unchecked through rethrow.
 * DispatchFunction3 kind 2 reaches the same callSync path.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

public class CreateSessionRequestTokenUseCase extends UseCase {
    private final CloseSessionOperation asyncSource;
    private final GetSessionTokenOperation session;


    @Inject
    public CreateSessionRequestTokenUseCase(BoundedExecutor boundedExecutor, KaasSessionFactory options, CloseSessionOperation asyncSource, GetSessionTokenOperation session) {
        super(boundedExecutor);
        this.asyncSource = asyncSource;
        this.session = session;
    }

    /**
     * Static bridge called from the flatMap lambda and from DispatchFunction3. Any exception from
     * requestToken, checked or not, leaves unwrapped.
     */
    public static SingleSource callSync(CreateSessionRequestTokenUseCase useCase, Boolean param, Boolean result) {
        try {
            return useCase.requestToken(param, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final com.solraria.kaas.library.Callable execute(Object param) {
        return super.execute(param);
    }

    @Override
    public final com.solraria.kaas.library.Callable executeStream(Object param) {
        return super.executeStream(param);
    }

    @Override
    public final Single buildSingle(Object param) {
        Boolean flag = (Boolean) param;
        // The close step must emit before a token is requested, and an error from it skips the
        // request entirely. Its boolean reaches callSync as result, while the token request uses
        // the caller's flag.
        return asyncSource.execute(null)
                .flatMap(result -> callSync(this, flag, (Boolean) result));
    }


    private SingleSource requestToken(Boolean pin, Boolean result) throws Exception {
        // Only pin is forwarded, and the SingleSource returned here is what flatMap subscribes to
        // next.
        return session.createSessionRequest(pin);
    }

    @Override
    public final String getName() {
        return "CreateSessionRequestToken";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
