#!/usr/bin/env python3
"""Builds src/main/assets/gwdict.txt, the dictionary GetWord loads.

Sources (Debian packages): pinyin-database (/usr/share/pinyin-database/main.db: characters and
words with pinyin and a frequency; GPL-2+) and scowl (/usr/share/dict/scowl: English words by
commonness).  Run from the project root:  apt-get install -y pinyin-database scowl;
python3 tools/make_dict.py

File layout (UTF-8 text; sections start with a line "#P", "#C", "#W", "#E"):
#P  one line: every pinyin syllable, space separated; a syllable's id is its place (0-based)
#C  9508 lines, one per character index 0..9507: hanzi and pinyin letters ("中zhong")
#W  words, most frequent first: each hanzi, followed by a digit k when it is the k-th further
    reading of that hanzi in the #C order ("中国", "长1城")
    In #C and #W a line of digits alone gives the frequency of the lines after it.
#E  English words, most common first
"""
import sqlite3

DB = "/usr/share/pinyin-database/main.db"
SCOWL = "/usr/share/dict/scowl/english-words.%d"
OUT = "src/main/assets/gwdict.txt"
NCHAR = 9508
NWORD = 18000
# shengmu and yunmu ids of the database
S = "- b c ch d f g h j k l m n p q r s sh t w x y z zh".split()
S[0] = ""
Y = "a ai an ang ao e ei en eng er i ia ian iang iao ie in ing iong iu o ong ou u ua uai uan uang ue ui un uo v ve".split()


def syl(s, y):
	return S[s] + Y[y - 24]


db = sqlite3.connect(DB)
pairs = {}
for ch, freq, s, y in db.execute("select phrase, freq, s0, y0 from py_phrase_0"):
	if len(ch) != 1 or not ("\u4e00" <= ch <= "\u9fa5") or not 24 <= y <= 57:
		continue
	k = (ch, syl(s, y))
	pairs[k] = max(pairs.get(k, 0), freq)


def gb2312(ch):
	try:
		ch.encode("gb2312")
		return True
	except UnicodeEncodeError:
		return False


# characters outside GB2312 (mostly traditional forms) fill the inventory last, with frequency 0
for k in pairs:
	if not gb2312(k[0]):
		pairs[k] = 0
chars = sorted(pairs, key=lambda k: (-pairs[k], k))[:NCHAR]
sylls = sorted({p for _, p in chars})
index = {}  # (hanzi, pinyin) -> index
readings = {}  # hanzi -> pinyins in index order
for i, (ch, p) in enumerate(chars):
	index[(ch, p)] = i
	readings.setdefault(ch, []).append(p)

words = {}
for n in (1, 2, 3):
	cols = ", ".join("s%d, y%d" % (i, i) for i in range(n + 1))
	for row in db.execute("select phrase, freq, %s from py_phrase_%d" % (cols, n)):
		w, freq = row[0], row[1]
		if len(w) != n + 1:
			continue
		text = []
		for i, ch in enumerate(w):
			s, y = row[2 + 2 * i], row[3 + 2 * i]
			p = syl(s, y) if 24 <= y <= 57 else None
			if (ch, p) not in index or not gb2312(ch):
				break
			k = readings[ch].index(p)
			text.append(ch + (str(k) if k else ""))
		else:
			t = "".join(text)
			if freq > words.get(w, (-1, ""))[0]:
				words[w] = (freq, t)
top = sorted(words.values(), key=lambda v: (-v[0], v[1]))[:NWORD]

eng = []
seen = set()
for level in (10,):
	with open(SCOWL % level, encoding="latin-1") as f:
		for w in f:
			w = w.strip()
			if w.isalpha() and w.isascii() and w.lower() not in seen and (w.islower() or w == "I" or w[1:].islower()):
				seen.add(w.lower())
				eng.append(w)

with open(OUT, "w", encoding="utf-8", newline="\n") as f:
	f.write("#P\n" + " ".join(sylls) + "\n#C\n")
	last = None
	for ch, p in chars:
		if pairs[(ch, p)] // 10 != last:
			last = pairs[(ch, p)] // 10
			f.write("%d\n" % (last * 10))
		f.write(ch + p + "\n")
	f.write("#W\n")
	last = None
	for freq, t in top:
		if freq // 10 != last:
			last = freq // 10
			f.write("%d\n" % (last * 10))
		f.write(t + "\n")
	f.write("#E\n")
	f.writelines(w + "\n" for w in eng)
print(len(sylls), "syllables,", len(chars), "characters,", len(top), "words,", len(eng), "English words")
