/*
 * Keeps one server-corrected clock. requestTime sends a 48-byte client request stamped with the
 * local time and reads the answer into the same buffer. From the four timestamps it computes the
 * clock offset and stores the corrected time with the elapsedRealtime tick it belongs to.
 * getNtpTime then moves that pair forward by the ticks passed since, so later changes to the
 * device clock do not affect it. getNtpTime depends on an earlier requestTime that returned true.
 */
package app.image;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks a time server for the current time and corrects it by
 * half the round trip.
 */
public class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * Byte offsets of 8-byte timestamps: 32 bits of whole seconds since 1900, then 32 bits of
     * fraction.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900-01-01, where NTP time starts, to 1970-01-01.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * ntpTime is the corrected time at tick ntpTimeReference; both are set together, only on
     * success.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /**
     * Asks host for the time, waiting at most timeoutMs; true when an answer came.
     */
    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // Mode in the low three bits and version in bits 3–5: 3 | (3 << 3) = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The server echoes this stamp back as the originate time read below.
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            // The answer overwrites the request in the same buffer.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Derived from ticks rather than the wall clock, so a clock change during the wait
            // cannot skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // E.g. originate 1000, receive 1600, transmit 1610, response 1110 gives ((600) +
            // (500)) / 2 = 550 ms ahead.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
        } catch (IOException | RuntimeException e) {
            // A timeout, unknown host or bad packet lands here and leaves the earlier time
            // untouched.
            LogUtils2.warn("ntp request to " + host + " failed: " + e);
            return false;
        }
        return true;
    }

    /**
     * The current time in milliseconds since 1970 by the last answered request.
     */
    public long getNtpTime() {
        return ntpTime + SystemClock.elapsedRealtime() - ntpTimeReference;
    }

    private static long read32(byte[] buffer, int offset) {
        // Unsigned big-endian; the first byte is widened to long so a set top bit does not make
        // the value negative.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Fraction is in units of 1/2^32 s, e.g. 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        // E.g. 1500 ms splits into 1 second and 500 ms before the 1900 offset is added.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte, far below a millisecond, is filled with random bits instead.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
