package com.mitalio.segmentIO;

abstract class AbstractIntegration {

    abstract String key();

    abstract void identify(IdentifyPayload identify);

    abstract void track(TrackPayload track);
}
