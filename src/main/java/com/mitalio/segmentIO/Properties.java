package com.mitalio.segmentIO;

public class Properties extends ValueMap {
}
