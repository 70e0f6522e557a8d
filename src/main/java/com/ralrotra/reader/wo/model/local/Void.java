package com.ralrotra.reader.wo.model.local;

/**
 * 空块
 */

public final class Void {
}
