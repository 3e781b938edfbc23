/* Stand-in (see lwk.h): addresses. The script (and, when confidential, the blinding public key)
 * is encoded in bech32 with a prefix per network, so a mistyped character fails the checksum. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

static const char *HRP[3][2] = { { "ex", "lq" }, { "tex", "tlq" }, { "ert", "el" } };
static const char CHARSET[] = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";

static uint32_t polymod(const uint8_t *v, size_t n) {
    static const uint32_t G[5] = { 0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3 };
    uint32_t c = 1;
    for (size_t i = 0; i < n; i++) {
        uint8_t top = c >> 25;
        c = (c & 0x1ffffff) << 5 ^ v[i];
        for (int k = 0; k < 5; k++) if (top >> k & 1) c ^= G[k];
    }
    return c;
}
static uint8_t *expand(const char *hrp, const uint8_t *d, size_t n, size_t *out) {
    size_t h = strlen(hrp);
    uint8_t *v = xcalloc(2 * h + 1 + n + 6, 1);
    for (size_t i = 0; i < h; i++) { v[i] = (uint8_t)hrp[i] >> 5; v[h + 1 + i] = hrp[i] & 31; }
    memcpy(v + 2 * h + 1, d, n);
    *out = 2 * h + 1 + n;
    return v;
}

char *address_encode(const Address *a) {
    const char *hrp = HRP[a->net][a->blinded ? 1 : 0];
    W p = {0};
    w_u8(&p, 0);
    if (a->blinded) w_raw(&p, a->bpub, 33);
    w_raw(&p, a->script.b, a->script.n);
    uint8_t *d = xcalloc(p.len * 8 / 5 + 8, 1);
    size_t n = 0;
    uint32_t acc = 0;
    int bits = 0;
    for (size_t i = 0; i < p.len; i++) {
        acc = acc << 8 | p.d[i];
        for (bits += 8; bits >= 5; bits -= 5) d[n++] = acc >> (bits - 5) & 31;
    }
    if (bits) d[n++] = acc << (5 - bits) & 31;
    size_t vn;
    uint8_t *v = expand(hrp, d, n, &vn);
    uint32_t mod = polymod(v, vn + 6) ^ 1;
    char *s = xcalloc(strlen(hrp) + 1 + n + 7, 1);
    char *o = s + sprintf(s, "%s1", hrp);
    for (size_t i = 0; i < n; i++) *o++ = CHARSET[d[i]];
    for (int i = 0; i < 6; i++) *o++ = CHARSET[mod >> (5 * (5 - i)) & 31];
    free(v); free(d); free(p.d);
    return s;
}

Address *address_parse(const char *in, char *err, size_t errlen) {
    char *s = xstrdup(in);
    for (char *c = s; *c; c++) *c = (char)tolower((unsigned char)*c);
    char *sep = strrchr(s, '1');
    if (!sep || sep == s || strlen(sep + 1) < 6) { snprintf(err, errlen, "invalid address '%s': no data part", in); return NULL; }
    *sep = 0;
    int net = -1, blinded = 0;
    for (int i = 0; i < 3; i++)
        for (int b = 0; b < 2; b++)
            if (!strcmp(s, HRP[i][b])) { net = i; blinded = b; }
    if (net < 0) { snprintf(err, errlen, "invalid address '%s': unknown prefix '%s'", in, s); return NULL; }
    size_t n = strlen(sep + 1);
    uint8_t *d = xcalloc(n, 1);
    for (size_t i = 0; i < n; i++) {
        const char *p = strchr(CHARSET, sep[1 + i]);
        if (!p || !sep[1 + i]) { snprintf(err, errlen, "invalid address '%s': bad character '%c'", in, sep[1 + i]); return NULL; }
        d[i] = (uint8_t)(p - CHARSET);
    }
    size_t vn;
    uint8_t *v = expand(s, d, n, &vn);
    if (polymod(v, vn) != 1) { snprintf(err, errlen, "invalid address '%s': checksum mismatch", in); return NULL; }
    W p = {0};
    uint32_t acc = 0;
    int bits = 0;
    for (size_t i = 0; i < n - 6; i++) {
        acc = acc << 5 | d[i];
        for (bits += 5; bits >= 8; bits -= 8) w_u8(&p, acc >> (bits - 8) & 0xff);
    }
    size_t min = 1 + (blinded ? 33 : 0);
    if (p.len < min || p.d[0] != 0) { snprintf(err, errlen, "invalid address '%s': payload too short", in); return NULL; }
    Address *a = xcalloc(1, sizeof *a);
    a->net = net;
    a->blinded = blinded;
    if (blinded) memcpy(a->bpub, p.d + 1, 33);
    a->script = bytes_copy(p.d + min, p.len - min);
    free(v); free(d); free(p.d); free(s);
    return a;
}

EXPORT Address *uniffi_lwk_fn_constructor_address_new(RustBuffer s, RustCallStatus *st) {
    char err[512];
    Address *a = address_parse(rb_cstr(s), err, sizeof err);
    if (!a) FAIL(st, "%s", err);
    return a;
}
EXPORT Address *uniffi_lwk_fn_clone_address(Address *a, RustCallStatus *st) { (void)st; return a; }
EXPORT void uniffi_lwk_fn_free_address(Address *a, RustCallStatus *st) { (void)a; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_address_uniffi_trait_display(Address *a, RustCallStatus *st) {
    (void)st;
    return rb_str(address_encode(a));
}
