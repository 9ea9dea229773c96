package no.nordicsemi.android.log.timber;

public final class R {

    private R() {
        //Prevent from instantiation.
    }
}
