/*
 * Wraps an upstream DataSource and turns its encrypted stream into video bytes through the native
 * decryptor behind LkVideoDecrypt. The first open feeds the stream's header to native code one
 * byte at a time until isInited turns true, then records the decrypted length and header offset.
 * Later opens skip that offset instead. Each read passes raw bytes and their absolute encrypted
 * position to native code, then copies back the decoded buffer that LkVideoDecryptImpl last
 * stored.
 */
package com.telsalia.ilife.libraryvideo.lk;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.IOException;

public class LKDataSource implements DataSource {

    public final DataSource upstream;

    public LKEncryptData mEncryptData;

    /**
     * Collects header bytes on the first open and serves as scratch space for skipping on later
     * opens. Its 511-byte length also caps the header size and the size of each upstream read.
     */
    public byte[] header = new byte[511];

    /**
     * Number of header bytes passed to native code so far; it is never reset.
     */
    public int mReaderHeaderLength;

    /**
     * Absolute position in the encrypted stream of the next byte to decrypt. It is passed to
     * native code on every read and advanced by the raw byte count.
     */
    public int offset;

    /**
     * 加密视频数据标志
     */
    public static class LKEncryptData {
        public int mRealLength;
        public int mEncryptOffset;

        public LKEncryptData(int realLength, int offset) {
            this.mRealLength = realLength;
            this.mEncryptOffset = offset;
        }
    }

    /**
     * Context and listener are not kept; only the upstream is stored.
     */
    public LKDataSource(Context context, TransferListener listener, DataSource upstream) {
        this.upstream = upstream;
    }

    /**
     * Listeners given here are dropped, so transfer events come only from listeners already
     * attached to the upstream.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {

    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // mEncryptData is null only until the first open of this instance completes.
        if (mEncryptData == null) {
            upstream.open(dataSpec);
            // Each pass reads one byte and hands native code the whole prefix read so far. inited
            // is a static flag set by setOffset, so if another source already set it, no header
            // bytes are read here. Going past 511 bytes or hitting the end of input fails the
            // open.
            while (!LkVideoDecrypt.isInited()) {
                if (mReaderHeaderLength >= header.length) {
                    throw new IOException("Encrypted header exceeds buffer size");
                }
                if (upstream.read(header, mReaderHeaderLength, 1) == C.RESULT_END_OF_INPUT) {
                    throw new EOFException();
                }
                mReaderHeaderLength++;
                LkVideoDecrypt.putByteArrayToNative(header, mReaderHeaderLength, 0, 0);
            }

            mEncryptData = new LKEncryptData((int) LkVideoDecrypt.sProxyResponseHeader.getOriginalContentLength(),
                    LkVideoDecrypt.sProxyResponseHeader.getHeaderOffset());
            // Example: with a header offset of 128, a requested position of 1000 and a decrypted
            // length of 5000, offset becomes 1128 and open returns 4000.
            offset = (int) (mEncryptData.mEncryptOffset + dataSpec.absoluteStreamPosition);

            return mEncryptData.mRealLength - dataSpec.absoluteStreamPosition;
        }

        upstream.open(dataSpec);
        int skipped = 0;
        // Reads and discards exactly mEncryptOffset bytes in chunks of at most 511. For example,
        // an offset of 1200 is skipped as 511, 511 and 178 when the upstream returns full chunks.
        while (skipped < mEncryptData.mEncryptOffset) {
            int skipCount = upstream.read(header, 0,
                    Math.min(header.length, mEncryptData.mEncryptOffset - skipped));
            if (skipCount == C.RESULT_END_OF_INPUT) {
                throw new EOFException();
            }
            skipped += skipCount;
        }
        offset = (int) (mEncryptData.mEncryptOffset + dataSpec.absoluteStreamPosition);

        return mEncryptData.mRealLength - dataSpec.absoluteStreamPosition;
    }

    @Override
    public int read(byte[] buffers, final int bufferOffset, final int readLength) throws IOException {
        int readCount;
        // A request of 511 bytes or more asks the upstream for only 511, so a 4096-byte request is
        // served one chunk at a time and the caller must loop.
        if (readLength >= header.length) {
            readCount = upstream.read(buffers, bufferOffset, header.length);
        } else {
            readCount = upstream.read(buffers, bufferOffset, readLength);
        }
        if (readCount == C.RESULT_END_OF_INPUT) {
            return C.RESULT_END_OF_INPUT;
        }
        // Native code decrypts the chunk at its encrypted position. offset then advances by the
        // raw count, so the next chunk's position follows on.
        LkVideoDecrypt.putByteArrayToNative(buffers, readCount, bufferOffset, offset);
        offset = offset + readCount;
        // The whole decoded array is copied and its length is returned, which need not equal
        // readCount.
        System.arraycopy(LkVideoDecrypt.getCurrentDecodeBuffers(), 0, buffers, bufferOffset, LkVideoDecrypt.getCurrentDecodeBuffers().length);
        int readLen = LkVideoDecrypt.getCurrentDecodeBuffers().length;
        return readLen;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
