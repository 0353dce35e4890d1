#!/usr/bin/env python3
"""Build step: joins the module's own resource package into the base resource apk.

The checked-in R.java holds two id ranges: the base resources (package 0x7f) and the module's own
(package 0x7d), as a plug-in built against the base has them. Debian's aapt builds only package
0x7f, so the module's resources are built by a second aapt run; this moves that package to id
0x7d, joins the two global string pools, and writes one apk with both packages and all their files.
The second run includes the base apk, so a module file's reference carries either package's
numbering: one that names a module entry and no base entry moves to 0x7d with the package, one
that names a base entry stays, and one that names both stops the build.

usage: merge_res.py base.ap_ module.ap_ out.ap_
"""
import struct
import sys
import zipfile

MODULE_ID = 0x7d


def chunks(buf, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, typ, hsize, size
        start += size


def read_pool(buf, off):
    _, hsize, size, count, styles, flags, sstart, ystart = struct.unpack_from('<HHIIIIII', buf, off)
    offsets = struct.unpack_from('<%dI' % count, buf, off + hsize)
    style_offsets = buf[off + hsize + 4 * count:off + hsize + 4 * (count + styles)]
    data = buf[off + sstart:off + (ystart if styles else size)]
    style_data = buf[off + ystart:off + size] if styles else b''
    return count, styles, flags, offsets, style_offsets, data, style_data


def join_pools(a, b):
    count_a, styles, flags, offsets_a, style_offsets, data_a, style_data = a
    count_b, styles_b, flags_b, offsets_b, _, data_b, _ = b
    if styles_b or (flags ^ flags_b) & 0x100:
        sys.exit('merge_res: the module strings must be plain and of the base encoding')
    count = count_a + count_b
    data = data_a + data_b
    data += b'\0' * (-len(data) % 4)
    offsets = list(offsets_a) + [o + len(data_a) for o in offsets_b]
    start = 28 + 4 * (count + styles)
    body = struct.pack('<%dI' % count, *offsets) + style_offsets + data + style_data
    # The joined pool is no longer sorted, so the sorted flag (bit 0) is cleared.
    return struct.pack('<HHIIIIII', 0x0001, 28, 28 + len(body), count, styles, flags & ~1,
                       start, start + len(data) if styles else 0) + body


def entries(buf):
    """Yields (offset, type id, entry index) of each entry a package chunk holds."""
    for c, typ, hsize, size in chunks(buf, struct.unpack_from('<H', buf, 2)[0], len(buf)):
        if typ != 0x0201:
            continue
        count, start = struct.unpack_from('<II', buf, c + 12)
        for i in range(count):
            entry = struct.unpack_from('<I', buf, c + hsize + 4 * i)[0]
            if entry != 0xffffffff:
                yield c + start + entry, buf[c + 8], i


def own_id(ident, module, base):
    key = (ident >> 16 & 0xff, ident & 0xffff)
    if ident >> 24 != 0x7f or key not in module:
        return ident
    if key in base:
        sys.exit('merge_res: 0x%08x names a base and a module resource alike' % ident)
    return MODULE_ID << 24 | ident & 0xffffff


def fix_value(buf, off, string_shift, module, base):
    kind = buf[off + 3]
    data = struct.unpack_from('<I', buf, off + 4)[0]
    if kind == 0x03:
        data += string_shift
    elif kind in (0x01, 0x02):
        data = own_id(data, module, base)
    struct.pack_into('<I', buf, off + 4, data)


def move_package(buf, string_shift, module, base):
    struct.pack_into('<I', buf, 8, MODULE_ID)
    for e, _, _ in list(entries(buf)):
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if not eflags & 1:
            fix_value(buf, e + esize, string_shift, module, base)
            continue
        parent, maps = struct.unpack_from('<II', buf, e + 8)
        struct.pack_into('<I', buf, e + 8, own_id(parent, module, base))
        for m in range(maps):
            fix_value(buf, e + esize + 12 * m + 4, string_shift, module, base)
    return bytes(buf)


def move_xml(data, module, base):
    buf = bytearray(data)
    for c, typ, hsize, size in chunks(buf, struct.unpack_from('<H', buf, 2)[0], len(buf)):
        if typ == 0x0102:
            ext = c + hsize
            start, step, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + start + step * i + 12, 0, module, base)
    return bytes(buf)


def main(base, module, out):
    za, zb = zipfile.ZipFile(base), zipfile.ZipFile(module)
    ta, tb = za.read('resources.arsc'), zb.read('resources.arsc')
    parts_a = list(chunks(ta, struct.unpack_from('<H', ta, 2)[0], len(ta)))
    parts_b = list(chunks(tb, struct.unpack_from('<H', tb, 2)[0], len(tb)))
    pool_a, pool_b = read_pool(ta, parts_a[0][0]), read_pool(tb, parts_b[0][0])
    packages = [ta[c:c + s] for c, t, h, s in parts_a if t == 0x0200]
    moved = [bytearray(tb[c:c + s]) for c, t, h, s in parts_b if t == 0x0200]
    base = {(t, i) for p in packages for _, t, i in entries(p)}
    module = {(t, i) for p in moved for _, t, i in entries(p)}
    packages += [move_package(p, pool_a[0], module, base) for p in moved]
    body = join_pools(pool_a, pool_b) + b''.join(packages)
    table = struct.pack('<HHII', 0x0002, 12, 12 + len(body), len(packages)) + body
    with zipfile.ZipFile(out, 'w') as zo:
        for info in za.infolist():
            zo.writestr(info, table if info.filename == 'resources.arsc' else za.read(info))
        for info in zb.infolist():
            if info.filename.startswith('res/'):
                data = zb.read(info)
                zo.writestr(info, move_xml(data, module, base) if info.filename.endswith('.xml') else data)


if __name__ == '__main__':
    main(*sys.argv[1:4])
