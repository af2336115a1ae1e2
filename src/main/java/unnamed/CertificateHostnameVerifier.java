/*
 * Checks that a TLS peer's leaf certificate names the requested host, using subject alternative
 * names only. verify refuses non-ASCII hostnames and hands the first peer certificate to
 * matchesCertificate. That method compares IP literals with iPAddress entries (type 7) and other
 * hosts with dNSName entries (type 2). DNS matching ignores ASCII case, treats a trailing dot as
 * optional and allows one leading "*." wildcard that covers exactly one label.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Returns the string values of the alternative names whose type tag equals type. An absent
     * extension or a parse failure gives an empty list, so no name can match.
     */
    public static List getSubjectAltNames(X509Certificate subjectAltNames, int type) {
        try {
            Collection subjectAltNames2 = subjectAltNames.getSubjectAlternativeNames();
            if (subjectAltNames2 == null) {
                return EmptyCollections.EMPTY_LIST;
            }
            ArrayList result = new ArrayList();
            for (List<?> altName : (Collection<List<?>>) ((Collection) subjectAltNames2)) {
                // Each entry is a [type, value] list. Null entries and entries shorter than two
                // elements are skipped.
                if (altName != null && altName.size() >= 2 && Equality.areEqual(altName.get(0), Integer.valueOf(type))) {
                    Object hostname = altName.get(1);
                    if (hostname != null) {
                        result.add((String) hostname);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return EmptyCollections.EMPTY_LIST;
        }
    }

    // Counts the UTF-8 encoded length; it equals the char count only for ASCII text.
    public static boolean isAscii(String s) {
        int length = s.length();
        int endIndex = s.length();
        if (endIndex >= 0) {
            if (endIndex > s.length()) {
                String message = Errors.describeRange(endIndex, "endIndex > string.length: ", " > ").append(s.length()).toString();
                throw new IllegalArgumentException(message.toString());
            }
            long j = 0L;
            int i = 0;
            while (i < endIndex) {
                char charAt = s.charAt(i);
                if (charAt < 128) {
                    j += 1;
                } else if (charAt < 2048) {
                    j += 2;
                } else if (charAt < 55296 || charAt > 57343) {
                    j += 3;
                } else {
                    // A high surrogate followed by a low surrogate is one supplementary character
                    // and counts 4 bytes while advancing two chars. Any other surrogate counts 1
                    // byte and advances one char.
                    int next = i + 1;
                    char codePointAt = next < endIndex ? s.charAt(next) : 0;
                    if (charAt <= 56319 && codePointAt >= 56320 && codePointAt <= 57343) {
                        j += 4;
                        i += 2;
                        continue;
                    }
                    j += 1;
                    i = next;
                    continue;
                }
                i++;
            }
            // For example, "abc" gives 3 bytes for 3 chars and returns true. "é" gives 2 bytes for
            // 1 char and returns false.
            return length == (int) j;
        }
        StateErrors.illegalArgument(TextHelpers.describeIndex(endIndex, "endIndex < beginIndex: ", " < 0"));
        return false;
    }

    public static boolean matchesCertificate(String hostname, X509Certificate certificate) {
        hostname.getClass();
        // IP literals must match exactly after both sides go through canonicalizeHost, and
        // wildcards never apply to them.
        if (HostPatterns.IP_ADDRESS.matches(hostname)) {
            String canonicalHost = HtmlWriter.canonicalizeHost(hostname);
            for (Object altName : getSubjectAltNames(certificate, 7)) {
                if (Equality.areEqual(canonicalHost, HtmlWriter.canonicalizeHost((String) altName))) {
                    return true;
                }
            }
            return false;
        }
        if (isAscii(hostname)) {
            // Locale.US keeps lower-casing free of locale-specific mappings such as the Turkish
            // dotless i.
            hostname = hostname.toLowerCase(Locale.US);
            hostname.getClass();
        }
        for (Object altName : getSubjectAltNames(certificate, 2)) {
            if (matchesHostname(hostname, (String) altName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesHostname(String hostname, String entry) {
        // An empty name, a leading dot or a trailing double dot on either side rejects the match.
        if (hostname.length() != 0 && !TextStringsKt.startsWith(hostname, ".", false) && !hostname.endsWith("..") && entry != null && entry.length() != 0 && !TextStringsKt.startsWith(entry, ".", false) && !entry.endsWith("..")) {
            // A final dot is appended to both names, so "example.com" and "example.com." compare
            // equal.
            if (!hostname.endsWith(".")) {
                hostname = hostname + '.';
            }
            if (!entry.endsWith(".")) {
                entry = entry + '.';
            }
            if (isAscii(entry)) {
                entry = entry.toLowerCase(Locale.US);
                entry.getClass();
            }
            if (!StringPrefixKt.contains(entry, "*")) {
                return hostname.equals(entry);
            }
            // A wildcard entry must start with "*.", must not be just "*.", must not be longer
            // than the hostname, and must not contain another "*" found by indexOf.
            if (!TextStringsKt.startsWith(entry, "*.", false) || StringPrefixKt.indexOf(entry, '*', 1, 4) != -1 || hostname.length() < entry.length() || "*.".equals(entry)) {
                return false;
            }
            String domainSuffix = entry.substring(1);
            if (!hostname.endsWith(domainSuffix)) {
                return false;
            }
            // Worked example with entry "*.example.com.": the suffix is ".example.com.". For
            // "foo.example.com." the offset is 3, and "foo" has no dot, so it matches. For
            // "a.b.example.com." the prefix "a.b" has a dot, so it does not match.
            int offset = hostname.length() - domainSuffix.length();
            if (offset > 0) {
                if (StringPrefixKt.lastIndexOf(hostname, '.', offset - 1, 4) != -1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        hostname.getClass();
        session.getClass();
        if (!isAscii(hostname)) {
            return false;
        }
        try {
            // Index 0 is the peer's own certificate. An unverified peer throws
            // SSLPeerUnverifiedException, which is an SSLException, and the method returns false.
            Certificate certPrincipal = session.getPeerCertificates()[0];
            certPrincipal.getClass();
            return matchesCertificate(hostname, (X509Certificate) certPrincipal);
        } catch (SSLException e) {
            return false;
        }
    }
}
