package com.mitalio.segmentIO;

class Traits extends ValueMap {
}
