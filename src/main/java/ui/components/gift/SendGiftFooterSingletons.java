package ui.components.gift;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class SendGiftFooterSingletons {
    public static final SendGiftFooterSingletons INSTANCE = new SendGiftFooterSingletons();

    /**
     * Holds one composable lambda that wraps SendGiftFooterContent under key -293802204; the field
     * and getter names leave out the minus sign.
     */
    private static Function2 lambda$293802204 = ComposableLambdaKt.composableLambdaInstance(-293802204, false, SendGiftFooterContent.INSTANCE);

    public final Function2 getLambda$293802204() {
        return lambda$293802204;
    }
}
