package com.example.dentocart;

import android.os.Looper;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.MailServer;
import shopstub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop web-service and SMTP stand-ins once per test JVM and points the app's settings at
 * them, unless dentocart.base_url already names a running one.
 */
public final class StandIns {
    public static final String EMAIL = "asha.menon@clinic.example";
    public static final String PASSWORD = "Dental@123";
    public static MailServer mail;

    public static synchronized void start() {
        // As on a device, so that Retrofit hands its answers to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        if (mail != null || System.getProperty("dentocart.base_url") != null) return;
        mail = MailServer.start(0);
        System.setProperty("dentocart.base_url", ShopServer.start(0, mail).baseUrl());
        System.setProperty("dentocart.smtp_host", mail.host());
        System.setProperty("dentocart.smtp_port", String.valueOf(mail.port()));
    }

    /** Runs the main looper until done holds (Retrofit posts its answers there), for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock past the screens' double-tap guards. */
    public static void passTime() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }
}
