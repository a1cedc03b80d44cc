/*
 * Adapts one of several three-argument static calls to the single-argument RxJava Function
 * interface. The constructor fixes a kind, a receiver and an argument, and apply passes those two
 * plus its own input to the call that kind selects. Receiver and argument are stored untyped and
 * are cast only when apply runs.
 */
package app.ble.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.d.getEncodedCommand;
import com.solraria.kaas.library.internal.e.reactivex;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Function that forwards its input to one of several callbacks, chosen by kind
 */
public final class TransferFunction implements Function {

    public final Object receiver;

    public final Object argument;

    public final int kind;

    public TransferFunction(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public Object apply(Object o) {
        // Any kind outside 0 to 3, such as 4 or -1, takes the default branch. A receiver, argument
        // or input of the wrong type fails here with ClassCastException, not in the constructor.
        return switch (kind) {
            case 0 -> AuthServiceImpl.a((AuthServiceImpl) receiver, (byte[]) argument, (byte[]) o);
            case 1 -> VirtualKeyDataRepository.d((VirtualKeyDataRepository) receiver, (String) argument, (Throwable) o);
            case 2 -> getEncodedCommand.b((getEncodedCommand) receiver, (Boolean) argument, (List) o);
            case 3 -> reactivex.b((reactivex) receiver, (List) argument, (Response) o);
            default -> reactivex.h((reactivex) receiver, (TransferService) argument, (List) o);
        };
    }
}
