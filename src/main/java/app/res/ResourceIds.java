/*
 * Holds two sets of shared integer data and no behaviour: int fields named index… with small
 * values from 0 to 0x49 (73), and int arrays named styleableIds… with larger values. The class has
 * no methods, so nothing here reads, checks or pairs these members; other code reaches them
 * through the class name and shares the same objects. No field is final, so none is a compile-time
 * constant. Each read happens at run time, and a reassignment anywhere changes what every later
 * reader sees.
 */
package app.res;

/**
 * Abstract but with no abstract methods and no declared constructor, so it cannot be created with
 * new but can still be subclassed. Every member is static and is reached through the class name.
 * Field initializers run once, in textual order, when the class is first initialized. Each array
 * below is therefore built exactly once per class loader and then shared.
 */
public abstract class ResourceIds {
	/**
	 * indexA0 to indexG0 run 0x0F to 0x15 (15 to 21) in steps of one, but indexH0 is 0x17 (23).
	 * The value 0x16 is skipped, so never derive a field's value by adding one to the previous
	 * name.
	 */
	public static int indexA0 = 0x0F;
	public static int indexB0 = 0x10;
	public static int indexC0 = 0x11;
	public static int indexD0 = 0x12;
	public static int indexE0 = 0x13;
	public static int indexF0 = 0x14;
	public static int indexG0 = 0x15;
	public static int indexH0 = 0x17;
	/**
	 * indexM0 and indexP0 both hold 0. They are independent int fields, so assigning to one leaves
	 * the other at 0. Equal values under different names occur throughout this class.
	 */
	public static int indexM0 = 0x00;
	public static int indexP0 = 0x00;
	/**
	 * indexQ0 is 1 and indexR0 is 3, so 2 is skipped. indexS0 to indexZ0 then continue 4 to 11 in
	 * steps of one (indexZ0 = 0x0B = 11).
	 */
	public static int indexQ0 = 0x01;
	public static int indexR0 = 0x03;
	public static int indexS0 = 0x04;
	public static int indexT0 = 0x05;
	public static int indexU0 = 0x06;
	public static int indexV0 = 0x07;
	public static int indexW0 = 0x08;
	public static int indexX0 = 0x09;
	public static int indexY0 = 0x0A;
	public static int indexZ0 = 0x0B;
	/**
	 * The lower-case …0 run starts at 0x14 (20), so indexa0 equals indexF0 and indexb0 equals
	 * indexG0. Different names do not mean different values. It ends with indexg0 = 0x1A = 26.
	 */
	public static int indexa0 = 0x14;
	public static int indexb0 = 0x15;
	public static int indexc0 = 0x16;
	public static int indexd0 = 0x17;
	public static int indexe0 = 0x18;
	public static int indexf0 = 0x19;
	public static int indexg0 = 0x1A;
	/**
	 * indexA1 to indexC1 hold 0x27 to 0x29, that is 39 to 41. These are the largest values among
	 * the upper-case …1 names.
	 */
	public static int indexA1 = 0x27;
	public static int indexB1 = 0x28;
	public static int indexC1 = 0x29;
	/**
	 * Short runs that restart at 0: indexG1 and indexH1 hold 0 and 1, and indexJ1 to indexL1 hold
	 * 0 to 2. Both runs therefore share the values 0 and 1.
	 */
	public static int indexG1 = 0x00;
	public static int indexH1 = 0x01;
	public static int indexJ1 = 0x00;
	public static int indexK1 = 0x01;
	public static int indexL1 = 0x02;
	/**
	 * indexa1 to indexz1 are 26 fields rising by exactly one with no gaps, from 0x0C (12) to 0x25
	 * (37). Traced: a is 12, m is 12 + 12 = 24 = 0x18, and z is 12 + 25 = 37, which matches the
	 * literals.
	 */
	public static int indexa1 = 0x0C;
	public static int indexb1 = 0x0D;
	public static int indexc1 = 0x0E;
	public static int indexd1 = 0x0F;
	public static int indexe1 = 0x10;
	public static int indexf1 = 0x11;
	public static int indexg1 = 0x12;
	public static int indexh1 = 0x13;
	public static int indexi1 = 0x14;
	public static int indexj1 = 0x15;
	public static int indexk1 = 0x16;
	public static int indexl1 = 0x17;
	public static int indexm1 = 0x18;
	public static int indexn1 = 0x19;
	public static int indexo1 = 0x1A;
	public static int indexp1 = 0x1B;
	public static int indexq1 = 0x1C;
	public static int indexr1 = 0x1D;
	public static int indexs1 = 0x1E;
	public static int indext1 = 0x1F;
	public static int indexu1 = 0x20;
	public static int indexv1 = 0x21;
	public static int indexw1 = 0x22;
	public static int indexx1 = 0x23;
	public static int indexy1 = 0x24;
	public static int indexz1 = 0x25;
	/**
	 * indexA3 to indexH3 rise by one from 2 to 9. Neither 0 nor 1 appears under these names.
	 */
	public static int indexA3 = 0x02;
	public static int indexB3 = 0x03;
	public static int indexC3 = 0x04;
	public static int indexD3 = 0x05;
	public static int indexE3 = 0x06;
	public static int indexF3 = 0x07;
	public static int indexG3 = 0x08;
	public static int indexH3 = 0x09;
	/**
	 * indexI2 to indexM2 run 2 to 6. Below them, indexN3 and indexO3 hold 3 and 4. Those two share
	 * the suffix 3 with the fields above but do not continue their 2-to-9 run.
	 */
	public static int indexI2 = 0x02;
	public static int indexJ2 = 0x03;
	public static int indexK2 = 0x04;
	public static int indexL2 = 0x05;
	public static int indexM2 = 0x06;
	public static int indexN3 = 0x03;
	public static int indexO3 = 0x04;
	/**
	 * indexO2 to indexZ2 are twelve fields rising by one from 0 to 0x0B (11), with no gaps.
	 */
	public static int indexO2 = 0x00;
	public static int indexP2 = 0x01;
	public static int indexQ2 = 0x02;
	public static int indexR2 = 0x03;
	public static int indexS2 = 0x04;
	public static int indexT2 = 0x05;
	public static int indexU2 = 0x06;
	public static int indexV2 = 0x07;
	public static int indexW2 = 0x08;
	public static int indexX2 = 0x09;
	public static int indexY2 = 0x0A;
	public static int indexZ2 = 0x0B;
	/**
	 * indexG2 and indexH2 hold 0 and 1, and indexK3 holds 0. The same small values keep recurring
	 * under unrelated names.
	 */
	public static int indexG2 = 0x00;
	public static int indexH2 = 0x01;
	public static int indexK3 = 0x00;
	/**
	 * From here the fields are sorted by letter, with the suffixes 5, 6, 7 and 8 interleaved.
	 * Within each suffix the values still step by one per letter. indexA5 to indexS5 run 0x0B to
	 * 0x1D (11 to 29). indexA6 to indexO6 run 0x0C to 0x1A (12 to 26). indexA7 to indexZ7 run 0x14
	 * to 0x2D (20 to 45), and Z7 = 20 + 25 confirms there is no gap.
	 */
	public static int indexA5 = 0x0B;
	public static int indexA6 = 0x0C;
	public static int indexA7 = 0x14;
	public static int indexB5 = 0x0C;
	public static int indexB6 = 0x0D;
	public static int indexB7 = 0x15;
	/**
	 * indexB8 to indexD8 hold 0 to 2. The next …8 field, indexG8, starts again at 0 rather than
	 * continuing at 3.
	 */
	public static int indexB8 = 0x00;
	public static int indexC5 = 0x0D;
	public static int indexC6 = 0x0E;
	public static int indexC7 = 0x16;
	public static int indexC8 = 0x01;
	public static int indexD5 = 0x0E;
	public static int indexD6 = 0x0F;
	public static int indexD7 = 0x17;
	public static int indexD8 = 0x02;
	public static int indexE5 = 0x0F;
	public static int indexE6 = 0x10;
	public static int indexE7 = 0x18;
	public static int indexF5 = 0x10;
	public static int indexF6 = 0x11;
	public static int indexF7 = 0x19;
	/**
	 * The bare single-letter names indexG to indexZ run 0 to 0x13 (19) in steps of one. indexG is
	 * 0, indexP is 9 and indexZ is 19. These names sit among the suffixed fields only because the
	 * lines are sorted by letter.
	 */
	public static int indexG = 0x00;
	public static int indexG5 = 0x11;
	public static int indexG6 = 0x12;
	public static int indexG7 = 0x1A;
	/**
	 * indexG8 restarts the …8 values at 0. It runs through indexO8 = 8, so indexG8 and indexB8
	 * both hold 0, and indexH8 and indexC8 both hold 1.
	 */
	public static int indexG8 = 0x00;
	public static int indexH = 0x01;
	public static int indexH5 = 0x12;
	public static int indexH6 = 0x13;
	public static int indexH7 = 0x1B;
	public static int indexH8 = 0x01;
	public static int indexI = 0x02;
	public static int indexI5 = 0x13;
	public static int indexI6 = 0x14;
	public static int indexI7 = 0x1C;
	public static int indexI8 = 0x02;
	public static int indexJ = 0x03;
	public static int indexJ5 = 0x14;
	public static int indexJ6 = 0x15;
	public static int indexJ7 = 0x1D;
	public static int indexJ8 = 0x03;
	public static int indexK = 0x04;
	public static int indexK5 = 0x15;
	public static int indexK6 = 0x16;
	public static int indexK7 = 0x1E;
	public static int indexK8 = 0x04;
	public static int indexL = 0x05;
	/**
	 * indexL3 is 1 and indexL4 is 0. The upper-case …3 run continues with indexM3 = 2 and indexP3
	 * = 6 further down. The upper-case …4 fields (L4, N4, R4, U4, Y4) are mostly 0.
	 */
	public static int indexL3 = 0x01;
	public static int indexL4 = 0x00;
	public static int indexL5 = 0x16;
	public static int indexL6 = 0x17;
	public static int indexL7 = 0x1F;
	public static int indexL8 = 0x05;
	public static int indexM = 0x06;
	public static int indexM3 = 0x02;
	public static int indexM5 = 0x17;
	public static int indexM6 = 0x18;
	public static int indexM7 = 0x20;
	public static int indexM8 = 0x06;
	public static int indexN = 0x07;
	public static int indexN4 = 0x00;
	public static int indexN5 = 0x18;
	public static int indexN6 = 0x19;
	public static int indexN7 = 0x21;
	public static int indexN8 = 0x07;
	public static int indexO = 0x08;
	public static int indexO4 = 0x01;
	public static int indexO5 = 0x19;
	public static int indexO6 = 0x1A;
	public static int indexO7 = 0x22;
	public static int indexO8 = 0x08;
	public static int indexP = 0x09;
	/**
	 * indexP3 is 6, while indexO3 above is 4, so 5 has no upper-case …3 name. indexQ3 to indexT3
	 * then continue 7 to 10 (0x0A).
	 */
	public static int indexP3 = 0x06;
	public static int indexP5 = 0x1A;
	public static int indexP7 = 0x23;
	public static int indexQ = 0x0A;
	public static int indexQ3 = 0x07;
	public static int indexQ5 = 0x1B;
	/**
	 * indexQ6 restarts the …6 values at 0 after indexO6 = 0x1A (26) and runs to indexZ6 = 9. A new
	 * value for a name here cannot be guessed from its letter alone.
	 */
	public static int indexQ6 = 0x00;
	public static int indexQ7 = 0x24;
	public static int indexR = 0x0B;
	public static int indexR3 = 0x08;
	public static int indexR4 = 0x00;
	public static int indexR5 = 0x1C;
	public static int indexR6 = 0x01;
	public static int indexR7 = 0x25;
	public static int indexS = 0x0C;
	public static int indexS3 = 0x09;
	public static int indexS5 = 0x1D;
	public static int indexS6 = 0x02;
	public static int indexS7 = 0x26;
	public static int indexT = 0x0D;
	public static int indexT3 = 0x0A;
	public static int indexT6 = 0x03;
	public static int indexT7 = 0x27;
	public static int indexU = 0x0E;
	public static int indexU4 = 0x00;
	public static int indexU6 = 0x04;
	public static int indexU7 = 0x28;
	public static int indexV = 0x0F;
	/**
	 * indexV5 restarts the …5 values at 0 after indexS5 = 0x1D (29) and rises to indexZ5 = 4.
	 */
	public static int indexV5 = 0x00;
	public static int indexV6 = 0x05;
	public static int indexV7 = 0x29;
	public static int indexW = 0x10;
	public static int indexW5 = 0x01;
	public static int indexW6 = 0x06;
	public static int indexW7 = 0x2A;
	public static int indexX = 0x11;
	public static int indexX3 = 0x00;
	public static int indexX5 = 0x02;
	public static int indexX6 = 0x07;
	public static int indexX7 = 0x2B;
	public static int indexY = 0x12;
	public static int indexY3 = 0x01;
	public static int indexY4 = 0x00;
	public static int indexY5 = 0x03;
	public static int indexY6 = 0x08;
	public static int indexY7 = 0x2C;
	public static int indexZ = 0x13;
	public static int indexZ4 = 0x01;
	public static int indexZ5 = 0x04;
	public static int indexZ6 = 0x09;
	public static int indexZ7 = 0x2D;
	/**
	 * Lower-case …3 names start at indexa3 = 0x0C (12) and rise through indexe3 = 0x10 (16). The
	 * next one, indexf3, jumps to 0x13 (19), so 17 and 18 are skipped.
	 */
	public static int indexa3 = 0x0C;
	public static int indexa4 = 0x00;
	public static int indexa5 = 0x02;
	public static int indexa6 = 0x05;
	public static int indexa7 = 0x0A;
	/**
	 * indexa8 = 0x2E (46) continues exactly where indexZ7 = 0x2D (45) stops. Read together, A7 to
	 * Z7 and a8 onward form one unbroken sequence from 20 upward until it jumps at indexq8.
	 */
	public static int indexa8 = 0x2E;
	/**
	 * indexb2 and indexc2 hold 0 and 1. Later, indexf2 and indexk2 are 0, with indexl2 = 1 and
	 * indexm2 = 2.
	 */
	public static int indexb2 = 0x00;
	public static int indexb3 = 0x0D;
	public static int indexb4 = 0x01;
	public static int indexb5 = 0x03;
	public static int indexb6 = 0x06;
	public static int indexb7 = 0x0C;
	public static int indexb8 = 0x2F;
	public static int indexc2 = 0x01;
	public static int indexc3 = 0x0E;
	public static int indexc5 = 0x04;
	public static int indexc6 = 0x07;
	public static int indexc7 = 0x0E;
	public static int indexc8 = 0x30;
	public static int indexd3 = 0x0F;
	public static int indexd5 = 0x05;
	public static int indexd6 = 0x08;
	public static int indexd8 = 0x31;
	public static int indexe3 = 0x10;
	public static int indexe4 = 0x00;
	public static int indexe5 = 0x06;
	public static int indexe6 = 0x09;
	/**
	 * indexe7 is 0, and so is indexg7 below. From indexg7 the lower-case …7 values rise by one to
	 * indexz7 = 0x13 (19). Earlier, indexa7 = 0x0A, indexb7 = 0x0C and indexc7 = 0x0E step by two,
	 * not one.
	 */
	public static int indexe7 = 0x00;
	public static int indexe8 = 0x32;
	public static int indexf2 = 0x00;
	public static int indexf3 = 0x13;
	public static int indexf4 = 0x01;
	public static int indexf5 = 0x07;
	public static int indexf8 = 0x33;
	public static int indexg3 = 0x14;
	public static int indexg4 = 0x02;
	public static int indexg5 = 0x08;
	public static int indexg7 = 0x00;
	public static int indexg8 = 0x34;
	public static int indexh3 = 0x15;
	public static int indexh5 = 0x09;
	public static int indexh7 = 0x01;
	public static int indexh8 = 0x35;
	/**
	 * Lower-case …4 values restart at 0 several times: a4, e4, i4 and n4 are all 0. From indexn4
	 * the run goes up to indexr4 = 4.
	 */
	public static int indexi4 = 0x00;
	public static int indexi7 = 0x02;
	public static int indexi8 = 0x36;
	public static int indexj3 = 0x00;
	public static int indexj4 = 0x01;
	public static int indexj7 = 0x03;
	public static int indexj8 = 0x37;
	public static int indexk2 = 0x00;
	public static int indexk3 = 0x01;
	public static int indexk4 = 0x02;
	public static int indexk5 = 0x02;
	public static int indexk7 = 0x04;
	public static int indexk8 = 0x38;
	/**
	 * indexl to indext run 0 to 8, and indexl0 to indexz0 run 0 to 0x0E (14). So indexl equals
	 * indexl0, indexm equals indexm0, and so on through indext and indext0.
	 */
	public static int indexl = 0x00;
	public static int indexl0 = 0x00;
	public static int indexl2 = 0x01;
	public static int indexl3 = 0x02;
	public static int indexl5 = 0x03;
	public static int indexl7 = 0x05;
	public static int indexl8 = 0x39;
	public static int indexm = 0x01;
	public static int indexm0 = 0x01;
	public static int indexm2 = 0x02;
	public static int indexm3 = 0x03;
	public static int indexm5 = 0x04;
	public static int indexm7 = 0x06;
	public static int indexm8 = 0x3A;
	public static int indexn = 0x02;
	public static int indexn0 = 0x02;
	public static int indexn4 = 0x00;
	public static int indexn5 = 0x05;
	public static int indexn7 = 0x07;
	public static int indexn8 = 0x3B;
	public static int indexo = 0x03;
	public static int indexo0 = 0x03;
	public static int indexo3 = 0x01;
	public static int indexo4 = 0x01;
	public static int indexo5 = 0x06;
	/**
	 * indexo6 restarts the lower-case …6 values at 0 and runs to indexz6 = 0x0B (11). Above it,
	 * indexa6 to indexe6 held 5 to 9.
	 */
	public static int indexo6 = 0x00;
	public static int indexo7 = 0x08;
	public static int indexo8 = 0x3C;
	public static int indexp = 0x04;
	public static int indexp0 = 0x04;
	public static int indexp3 = 0x02;
	public static int indexp4 = 0x02;
	public static int indexp6 = 0x01;
	public static int indexp7 = 0x09;
	public static int indexp8 = 0x3D;
	public static int indexq = 0x05;
	public static int indexq0 = 0x05;
	public static int indexq3 = 0x03;
	public static int indexq4 = 0x03;
	/**
	 * indexq5 is 0 but indexr5 is 2, so this lower-case …5 run has no field equal to 1. It
	 * continues from indexs5 = 3 up to indexz5 = 0x0A.
	 */
	public static int indexq5 = 0x00;
	public static int indexq6 = 0x02;
	public static int indexq7 = 0x0A;
	/**
	 * indexq8 is 0x40 (64), while indexp8 is 0x3D (61). The values 62 and 63 have no name. indexr8
	 * through indexz8 then rise by one again, from 65 to 73.
	 */
	public static int indexq8 = 0x40;
	public static int indexr = 0x06;
	public static int indexr0 = 0x06;
	public static int indexr3 = 0x04;
	public static int indexr4 = 0x04;
	public static int indexr5 = 0x02;
	public static int indexr6 = 0x03;
	public static int indexr7 = 0x0B;
	public static int indexr8 = 0x41;
	public static int indexs = 0x07;
	public static int indexs0 = 0x07;
	public static int indexs3 = 0x05;
	public static int indexs5 = 0x03;
	public static int indexs6 = 0x04;
	public static int indexs7 = 0x0C;
	public static int indexs8 = 0x42;
	public static int indext = 0x08;
	public static int indext0 = 0x08;
	/**
	 * indext3 is 7 while indexs3 is 5, so 6 is skipped. indexu3 to indexw3 continue 8 to 0x0A.
	 */
	public static int indext3 = 0x07;
	public static int indext5 = 0x04;
	public static int indext6 = 0x05;
	public static int indext7 = 0x0D;
	public static int indext8 = 0x43;
	public static int indexu0 = 0x09;
	public static int indexu3 = 0x08;
	public static int indexu5 = 0x05;
	public static int indexu6 = 0x06;
	public static int indexu7 = 0x0E;
	public static int indexu8 = 0x44;
	public static int indexv0 = 0x0A;
	public static int indexv3 = 0x09;
	public static int indexv5 = 0x06;
	public static int indexv6 = 0x07;
	public static int indexv7 = 0x0F;
	public static int indexv8 = 0x45;
	/**
	 * indexw, indexx and indexy hold 0, 1 and 2. This is a separate run from indexl to indext,
	 * which ended at 8.
	 */
	public static int indexw = 0x00;
	public static int indexw0 = 0x0B;
	public static int indexw3 = 0x0A;
	public static int indexw5 = 0x07;
	public static int indexw6 = 0x08;
	public static int indexw7 = 0x10;
	public static int indexw8 = 0x46;
	public static int indexx = 0x01;
	public static int indexx0 = 0x0C;
	public static int indexx5 = 0x08;
	public static int indexx6 = 0x09;
	public static int indexx7 = 0x11;
	public static int indexx8 = 0x47;
	public static int indexy = 0x02;
	public static int indexy0 = 0x0D;
	public static int indexy3 = 0x00;
	public static int indexy5 = 0x09;
	public static int indexy6 = 0x0A;
	public static int indexy7 = 0x12;
	public static int indexy8 = 0x48;
	public static int indexz0 = 0x0E;
	public static int indexz3 = 0x01;
	public static int indexz5 = 0x0A;
	public static int indexz6 = 0x0B;
	public static int indexz7 = 0x13;
	/**
	 * indexz8 = 0x49 (73) is the largest value of any index field. A value of 73 lies within the
	 * bounds of only those arrays below with more than 73 entries: styleableIdsEE (127),
	 * styleableIdsQ1 (124), styleableIdsT1 (123), styleableIdsR1 (115), styleableIdsY2 (76) and
	 * styleableIdsF7 (74).
	 */
	public static int indexz8 = 0x49;
	/**
	 * 29 entries, so valid positions are 0 to 28. Every array below lists its values in strictly
	 * ascending order with no repeats, so java.util.Arrays.binarySearch finds a present value's
	 * position. The field is not final and the array is mutable and shared, so writing an element
	 * through any reference changes it for every reader.
	 */
	public static int[] styleableIdsA = new int[] {
		2130968665,
		2130968673,
		2130968674,
		2130968917,
		2130968918,
		2130968919,
		2130968920,
		2130968921,
		2130968922,
		2130968963,
		2130968995,
		2130968996,
		2130969030,
		2130969193,
		2130969201,
		2130969207,
		2130969208,
		2130969212,
		2130969234,
		2130969260,
		2130969387,
		2130969657,
		2130969721,
		2130969744,
		2130969745,
		2130969899,
		2130969903,
		2130970049,
		2130970063,
	};
	/**
	 * A single entry at position 0. The same value also opens styleableIdsV1, styleableIdsA2b and
	 * styleableIdsEE4. Each of those is a separate array object.
	 */
	public static int[] styleableIdsB = new int[] {
		16842931,
	};
	/**
	 * A single entry. The same value also appears in styleableIdsKK0, styleableIdsQ1,
	 * styleableIdsR1, styleableIdsT1, styleableIdsF7 and styleableIdsF8.
	 */
	public static int[] styleableIdsC = new int[] {
		16843071,
	};
	/**
	 * Empty, so its length is 0 and reading any position throws ArrayIndexOutOfBoundsException. A
	 * loop over it runs zero times. styleableIdsZ is also empty but is a different object.
	 */
	public static int[] styleableIdsD = new int[] {};
	/**
	 * Six entries. The first two equal the first two of styleableIdsA, and all six values also
	 * occur in styleableIdsA.
	 */
	public static int[] styleableIdsE = new int[] {
		2130968665,
		2130968673,
		2130968829,
		2130969193,
		2130969903,
		2130970063,
	};
	public static int[] styleableIdsF = new int[] {
		2130969063,
		2130969241,
	};
	/**
	 * Eight entries, starting with one smaller value followed by seven larger ones, all ascending.
	 */
	public static int[] styleableIdsG = new int[] {
		16842994,
		2130968741,
		2130968744,
		2130969376,
		2130969377,
		2130969652,
		2130969836,
		2130969844,
	};
	/**
	 * Six entries, element for element identical to styleableIdsH6. The two are distinct arrays,
	 * so a change to one does not appear in the other.
	 */
	public static int[] styleableIdsH = new int[] {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533,
	};
	/**
	 * Two entries. Its last value, 16843161, is also the first entry of styleableIdsJ and the only
	 * entry of styleableIdsI6.
	 */
	public static int[] styleableIdsI = new int[] {
		16842960,
		16843161,
	};
	public static int[] styleableIdsJ = new int[] {
		16843161,
		16843849,
		16843850,
		16843851,
	};
	/**
	 * Nine entries. It contains 2130969030, a value that recurs in many arrays in this class.
	 */
	public static int[] styleableIdsK = new int[] {
		16842964,
		16843919,
		16844096,
		2130969030,
		2130969064,
		2130969365,
		2130969366,
		2130969367,
		2130969889,
	};
	/**
	 * Four entries, in two adjacent pairs of values.
	 */
	public static int[] styleableIdsU = new int[] {
		2130969880,
		2130969881,
		2130969885,
		2130969886,
	};
	public static int[] styleableIdsV = new int[] {
		2130969361,
		2130969362,
		2130969363,
	};
	/**
	 * Empty like styleableIdsD: length 0, and any indexed read throws.
	 */
	public static int[] styleableIdsZ = new int[] {};
	public static int[] styleableIdsAA = new int[] {
		16843033,
		2130969867,
		2130970046,
		2130970047,
	};
	public static int[] styleableIdsBB = new int[] {
		16843074,
		2130970040,
		2130970041,
		2130970042,
	};
	/**
	 * Seven entries. The first, 16842804, also opens styleableIdsDD, styleableIdsOO0,
	 * styleableIdsA8, styleableIdsF8 and others.
	 */
	public static int[] styleableIdsCC = new int[] {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667,
	};
	/**
	 * 22 entries (positions 0 to 21). Its last four values also end styleableIdsP6, so those
	 * arrays share a tail in the same order.
	 */
	public static int[] styleableIdsDD = new int[] {
		16842804,
		2130968653,
		2130968654,
		2130968655,
		2130968656,
		2130968657,
		2130969008,
		2130969009,
		2130969010,
		2130969011,
		2130969013,
		2130969014,
		2130969015,
		2130969016,
		2130969034,
		2130969121,
		2130969157,
		2130969167,
		2130969289,
		2130969369,
		2130969955,
		2130970010,
	};
	/**
	 * The largest array, with 127 entries (positions 0 to 126). Only two entries lie below the
	 * 2130968580 block. Adding a value means inserting it at its sorted place to keep the
	 * ascending order.
	 */
	public static int[] styleableIdsEE = new int[] {
		16842839,
		16842926,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968591,
		2130968592,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968611,
		2130968612,
		2130968618,
		2130968625,
		2130968626,
		2130968627,
		2130968628,
		2130968651,
		2130968714,
		2130968733,
		2130968734,
		2130968735,
		2130968736,
		2130968737,
		2130968746,
		2130968747,
		2130968775,
		2130968786,
		2130968842,
		2130968843,
		2130968844,
		2130968846,
		2130968847,
		2130968848,
		2130968849,
		2130968874,
		2130968876,
		2130968898,
		2130968932,
		2130968985,
		2130968990,
		2130968991,
		2130968998,
		2130969003,
		2130969021,
		2130969022,
		2130969026,
		2130969027,
		2130969029,
		2130969207,
		2130969226,
		2130969372,
		2130969373,
		2130969374,
		2130969375,
		2130969378,
		2130969379,
		2130969380,
		2130969381,
		2130969382,
		2130969383,
		2130969384,
		2130969385,
		2130969386,
		2130969689,
		2130969690,
		2130969691,
		2130969720,
		2130969722,
		2130969752,
		2130969754,
		2130969755,
		2130969756,
		2130969800,
		2130969805,
		2130969807,
		2130969808,
		2130969855,
		2130969856,
		2130969916,
		2130969978,
		2130969980,
		2130969981,
		2130969982,
		2130969984,
		2130969985,
		2130969986,
		2130969987,
		2130969998,
		2130969999,
		2130970066,
		2130970067,
		2130970069,
		2130970070,
		2130970129,
		2130970144,
		2130970145,
		2130970146,
		2130970147,
		2130970148,
		2130970149,
		2130970150,
		2130970151,
		2130970152,
		2130970153,
	};
	/**
	 * 27 entries, all in the larger value range, with none below 2130968649.
	 */
	public static int[] styleableIdsFF = new int[] {
		2130968649,
		2130968666,
		2130968677,
		2130968678,
		2130968679,
		2130968680,
		2130968681,
		2130968683,
		2130968684,
		2130968685,
		2130968686,
		2130968687,
		2130968688,
		2130968689,
		2130968690,
		2130968691,
		2130968692,
		2130968693,
		2130969209,
		2130969210,
		2130969288,
		2130969542,
		2130969546,
		2130969665,
		2130969667,
		2130970126,
		2130970127,
	};
	/**
	 * Ten entries. One smaller value is followed by nine larger ones.
	 */
	public static int[] styleableIdsH0 = new int[] {
		16843065,
		2130969198,
		2130969235,
		2130969240,
		2130969596,
		2130969827,
		2130969829,
		2130970078,
		2130970081,
		2130970088,
	};
	/**
	 * 17 entries. Positions 3 to 9 hold seven consecutive values, 2130969082 to 2130969088.
	 */
	public static int[] styleableIdsI0 = new int[] {
		2130968623,
		2130968675,
		2130969030,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969202,
		2130969551,
		2130969656,
		2130969681,
		2130969683,
		2130969684,
		2130969766,
	};
	public static int[] styleableIdsJ0 = new int[] {
		16843072,
		2130968907,
		2130969254,
		2130969813,
		2130969821,
	};
	/**
	 * 24 entries. Its first five values match the first five of styleableIdsJ5 exactly, and the
	 * arrays diverge from position 5.
	 */
	public static int[] styleableIdsK0 = new int[] {
		16843039,
		16843040,
		16843840,
		2130968675,
		2130968700,
		2130968701,
		2130968702,
		2130968703,
		2130968704,
		2130968706,
		2130968707,
		2130968708,
		2130968709,
		2130969175,
		2130969489,
		2130969490,
		2130969491,
		2130969681,
		2130969683,
		2130969684,
		2130969688,
		2130969813,
		2130969821,
		2130969826,
	};
	public static int[] styleableIdsII0 = new int[] {
		2130968632,
	};
	public static int[] styleableIdsJJ0 = new int[] {
		2130969751,
		2130969824,
	};
	/**
	 * 13 entries. The last five are a subset of the seven consecutive values that open
	 * styleableIdsI5.
	 */
	public static int[] styleableIdsKK0 = new int[] {
		16843071,
		16843072,
		2130968750,
		2130968751,
		2130968752,
		2130968754,
		2130968755,
		2130968756,
		2130968923,
		2130968924,
		2130968926,
		2130968927,
		2130968929,
	};
	public static int[] styleableIdsLL0 = new int[] {
		2130968758,
		2130968759,
		2130968760,
		2130968761,
		2130968762,
		2130968763,
		2130968764,
		2130968765,
		2130968766,
		2130968767,
		2130968768,
	};
	public static int[] styleableIdsNN0 = new int[] {
		16843016,
		2130968772,
		2130968773,
		2130968774,
	};
	/**
	 * 42 entries (positions 0 to 41). The first seven are the smaller values, so the larger range
	 * begins at position 7.
	 */
	public static int[] styleableIdsOO0 = new int[] {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968778,
		2130968779,
		2130968783,
		2130968784,
		2130968787,
		2130968788,
		2130968789,
		2130968791,
		2130968792,
		2130968793,
		2130968794,
		2130968795,
		2130968796,
		2130968797,
		2130968802,
		2130968803,
		2130968804,
		2130968806,
		2130968822,
		2130968823,
		2130968824,
		2130968825,
		2130968826,
		2130968827,
		2130968828,
		2130969048,
		2130969199,
		2130969213,
		2130969218,
		2130969771,
		2130969813,
		2130969821,
		2130969832,
		2130970000,
		2130970015,
	};
	public static int[] styleableIdsD1 = new int[] {
		2130968777,
		2130968798,
		2130968799,
		2130968800,
		2130969810,
		2130969845,
		2130969847,
	};
	public static int[] styleableIdsE1 = new int[] {
		2130969236,
		2130969238,
		2130969239,
	};
	public static int[] styleableIdsF1 = new int[] {
		2130968818,
		2130968821,
	};
	public static int[] styleableIdsI1 = new int[] {
		2130968819,
		2130969520,
		2130969811,
	};
	/**
	 * 24 entries. Positions 4 to 11 hold eight consecutive values, 2130969066 to 2130969073.
	 */
	public static int[] styleableIdsM1 = new int[] {
		2130968833,
		2130968834,
		2130968835,
		2130968930,
		2130969066,
		2130969067,
		2130969068,
		2130969069,
		2130969070,
		2130969071,
		2130969072,
		2130969073,
		2130969081,
		2130969169,
		2130969545,
		2130969794,
		2130969796,
		2130969890,
		2130970049,
		2130970051,
		2130970052,
		2130970059,
		2130970062,
		2130970065,
	};
	public static int[] styleableIdsN1 = new int[] {
		2130969299,
		2130969300,
	};
	public static int[] styleableIdsO1 = new int[] {
		16843173,
		16843551,
		16844359,
		2130968633,
		2130969284,
	};
	public static int[] styleableIdsP1 = new int[] {
		16843015,
		2130968738,
		2130968748,
		2130968749,
	};
	/**
	 * 124 entries. The long consecutive block from 2130969301 is also present in styleableIdsR1,
	 * styleableIdsT1 and styleableIdsY2, but not identically: styleableIdsT1 lacks 2130969319 and
	 * 2130969342, and styleableIdsY2 lacks 2130969335. Position-based reads therefore differ
	 * between these arrays.
	 */
	public static int[] styleableIdsQ1 = new int[] {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968637,
		2130968640,
		2130968695,
		2130968696,
		2130968697,
		2130968770,
		2130968912,
		2130968913,
		2130969007,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969142,
		2130969143,
		2130969144,
		2130969145,
		2130969146,
		2130969147,
		2130969148,
		2130969149,
		2130969151,
		2130969152,
		2130969153,
		2130969154,
		2130969155,
		2130969189,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969331,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969341,
		2130969342,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969348,
		2130969349,
		2130969350,
		2130969351,
		2130969352,
		2130969353,
		2130969354,
		2130969355,
		2130969356,
		2130969359,
		2130969364,
		2130969646,
		2130969647,
		2130969697,
		2130969705,
		2130969713,
		2130969746,
		2130969747,
		2130969748,
		2130970091,
		2130970093,
		2130970095,
		2130970134,
	};
	/**
	 * 115 entries. Like styleableIdsQ1, it skips 2130969347 inside the shared block. It adds
	 * 2130969293 and 2130969360, which styleableIdsQ1 lacks.
	 */
	public static int[] styleableIdsR1 = new int[] {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968695,
		2130968696,
		2130968697,
		2130968770,
		2130968810,
		2130968811,
		2130968812,
		2130968813,
		2130968814,
		2130968909,
		2130968912,
		2130968913,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969142,
		2130969143,
		2130969144,
		2130969145,
		2130969146,
		2130969147,
		2130969148,
		2130969149,
		2130969151,
		2130969152,
		2130969153,
		2130969154,
		2130969155,
		2130969189,
		2130969293,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969331,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969341,
		2130969342,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969348,
		2130969349,
		2130969350,
		2130969351,
		2130969352,
		2130969353,
		2130969354,
		2130969355,
		2130969356,
		2130969359,
		2130969360,
		2130969364,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsS1 = new int[] {
		2130968915,
		2130969712,
	};
	/**
	 * 123 entries. It is close to styleableIdsQ1 but not equal: it lacks 2130969319 and
	 * 2130969342, and adds 16843189, 16843190, 2130968908 and 2130968983, among others. A value's
	 * position can therefore differ between these two arrays.
	 */
	public static int[] styleableIdsT1 = new int[] {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968637,
		2130968640,
		2130968695,
		2130968696,
		2130968697,
		2130968770,
		2130968908,
		2130968912,
		2130968913,
		2130968983,
		2130969007,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969142,
		2130969143,
		2130969144,
		2130969145,
		2130969146,
		2130969147,
		2130969148,
		2130969149,
		2130969151,
		2130969152,
		2130969153,
		2130969154,
		2130969155,
		2130969189,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969331,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969341,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969348,
		2130969349,
		2130969350,
		2130969351,
		2130969352,
		2130969353,
		2130969354,
		2130969355,
		2130969356,
		2130969359,
		2130969364,
		2130969646,
		2130969647,
		2130969697,
		2130969705,
		2130969713,
		2130969748,
		2130969878,
		2130970093,
		2130970095,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsU1 = new int[] {
		2130969283,
		2130969888,
	};
	/**
	 * Seven entries, starting with the same single value held by styleableIdsB.
	 */
	public static int[] styleableIdsV1 = new int[] {
		16842931,
		2130969296,
		2130969297,
		2130969298,
		2130969347,
		2130969357,
		2130969358,
	};
	/**
	 * Eleven entries. Six consecutive values, 2130968957 to 2130968962, are followed by
	 * 2130968964, which skips 2130968963.
	 */
	public static int[] styleableIdsW1 = new int[] {
		2130968648,
		2130968957,
		2130968958,
		2130968959,
		2130968960,
		2130968961,
		2130968962,
		2130968964,
		2130968965,
		2130968966,
		2130969592,
	};
	/**
	 * Eight entries, all in the larger range.
	 */
	public static int[] styleableIdsX1 = new int[] {
		2130968646,
		2130968647,
		2130968694,
		2130968841,
		2130969012,
		2130969174,
		2130969854,
		2130970021,
	};
	/**
	 * One entry. The value 2130969030 also appears in styleableIdsA, styleableIdsK,
	 * styleableIdsI0, styleableIdsD2 and several more, each at a different position.
	 */
	public static int[] styleableIdsY1 = new int[] {
		2130969030,
	};
	/**
	 * Seven entries. Position 1 holds the same value that is the only entry of styleableIdsY1.
	 */
	public static int[] styleableIdsZ1 = new int[] {
		2130968832,
		2130969030,
		2130969074,
		2130969075,
		2130969199,
		2130969832,
		2130969837,
	};
	/**
	 * Two consecutive values. The first is the only entry of styleableIdsE2.
	 */
	public static int[] styleableIdsA2 = new int[] {
		2130968698,
		2130968699,
	};
	/**
	 * 37 entries (positions 0 to 36). Positions 6 to 27 hold 22 consecutive values, 2130969089 to
	 * 2130969110.
	 */
	public static int[] styleableIdsD2 = new int[] {
		16842766,
		2130968675,
		2130968676,
		2130968713,
		2130969030,
		2130969048,
		2130969089,
		2130969090,
		2130969091,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969097,
		2130969098,
		2130969099,
		2130969100,
		2130969101,
		2130969102,
		2130969103,
		2130969104,
		2130969105,
		2130969106,
		2130969107,
		2130969108,
		2130969109,
		2130969110,
		2130969199,
		2130969211,
		2130969544,
		2130969739,
		2130969771,
		2130969813,
		2130969821,
		2130969832,
		2130970121,
	};
	/**
	 * One entry, equal to position 0 of styleableIdsA2.
	 */
	public static int[] styleableIdsE2 = new int[] {
		2130968698,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsG2 = new int[] {
		2130969271,
		2130969370,
	};
	/**
	 * Eight consecutive values, 2130969158 to 2130969165, so each entry is the previous one plus
	 * one.
	 */
	public static int[] styleableIdsH2 = new int[] {
		2130969158,
		2130969159,
		2130969160,
		2130969161,
		2130969162,
		2130969163,
		2130969164,
		2130969165,
	};
	/**
	 * Ten entries. Five smaller values come first, then five larger ones.
	 */
	public static int[] styleableIdsI2 = new int[] {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969156,
		2130969166,
		2130969167,
		2130969168,
		2130970101,
	};
	/**
	 * Three entries.
	 */
	public static int[] styleableIdsJ2 = new int[] {
		16843017,
		16843264,
		2130969171,
	};
	/**
	 * Three entries. styleableIdsO2 below holds the same values without 16842960, so the position
	 * of 16842961 is 2 here but 1 there.
	 */
	public static int[] styleableIdsN2 = new int[] {
		16842755,
		16842960,
		16842961,
	};
	/**
	 * Two entries: styleableIdsN2 with its middle value removed.
	 */
	public static int[] styleableIdsO2 = new int[] {
		16842755,
		16842961,
	};
	/**
	 * Twelve entries, all smaller values, in two runs of near-consecutive values.
	 */
	public static int[] styleableIdsP2 = new int[] {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsQ2 = new int[] {
		16843173,
		16844052,
	};
	/**
	 * 14 entries. Positions 5 to 8 hold the consecutive values 2130969227 to 2130969230.
	 */
	public static int[] styleableIdsR2 = new int[] {
		2130968635,
		2130968710,
		2130968732,
		2130968931,
		2130968952,
		2130969227,
		2130969228,
		2130969229,
		2130969230,
		2130969678,
		2130969773,
		2130969779,
		2130969790,
		2130970136,
	};
	/**
	 * Eight entries. The first six also appear in styleableIdsK0 in the same order.
	 */
	public static int[] styleableIdsS2 = new int[] {
		2130969489,
		2130969490,
		2130969491,
		2130969681,
		2130969683,
		2130969684,
		2130969686,
		2130969688,
	};
	/**
	 * 19 entries. Every value of styleableIdsP8 is contained here, along with 16843551 and seven
	 * larger values.
	 */
	public static int[] styleableIdsT2 = new int[] {
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968956,
		2130969173,
		2130969646,
		2130969648,
		2130970091,
		2130970093,
		2130970095,
	};
	/**
	 * 21 entries. It matches styleableIdsW2 up to position 15 but then ends with 2130970138 to
	 * 2130970142. styleableIdsW2 instead ends with 2130970137 to 2130970141, so equal positions
	 * near the end hold different values.
	 */
	public static int[] styleableIdsU2 = new int[] {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968956,
		2130969173,
		2130969646,
		2130969648,
		2130970093,
		2130970095,
		2130970138,
		2130970139,
		2130970140,
		2130970141,
		2130970142,
	};
	/**
	 * Twelve entries. Four consecutive values, 2130969699 to 2130969702, sit at positions 6 to 9.
	 */
	public static int[] styleableIdsV2 = new int[] {
		2130968956,
		2130969007,
		2130969173,
		2130969281,
		2130969648,
		2130969697,
		2130969699,
		2130969700,
		2130969701,
		2130969702,
		2130969848,
		2130970093,
	};
	/**
	 * 21 entries. It shares its first 16 with styleableIdsU2 and differs only in the last five
	 * values.
	 */
	public static int[] styleableIdsW2 = new int[] {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968956,
		2130969173,
		2130969646,
		2130969648,
		2130970093,
		2130970095,
		2130970137,
		2130970138,
		2130970139,
		2130970140,
		2130970141,
	};
	/**
	 * 13 entries, ending in two runs of three consecutive values.
	 */
	public static int[] styleableIdsX2 = new int[] {
		2130969173,
		2130969648,
		2130969649,
		2130969650,
		2130969668,
		2130969670,
		2130969671,
		2130970098,
		2130970099,
		2130970100,
		2130970131,
		2130970132,
		2130970133,
	};
	/**
	 * 76 entries (positions 0 to 75). Its shared block lacks 2130969335, which styleableIdsQ1 and
	 * styleableIdsR1 include. Every later value therefore sits one position earlier than it would
	 * with that entry present.
	 */
	public static int[] styleableIdsY2 = new int[] {
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968695,
		2130968696,
		2130968697,
		2130968770,
		2130968912,
		2130968913,
		2130969189,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969331,
		2130969332,
		2130969333,
		2130969334,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969341,
		2130969342,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969348,
		2130969349,
		2130969350,
		2130969351,
		2130969352,
		2130969353,
		2130969354,
		2130969355,
		2130969356,
		2130969359,
		2130969364,
		2130969543,
		2130969548,
		2130969595,
		2130969599,
	};
	/**
	 * Nine entries. Three consecutive smaller values sit at positions 2 to 4.
	 */
	public static int[] styleableIdsZ2 = new int[] {
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130968996,
		2130969001,
		2130969549,
		2130969830,
	};
	/**
	 * Four entries, with the same first value as styleableIdsB.
	 */
	public static int[] styleableIdsA2b = new int[] {
		16842931,
		16842996,
		16842997,
		16843137,
	};
	/**
	 * Three entries. The last, 2130970087, is also the last entry of styleableIdsP5.
	 */
	public static int[] styleableIdsBB2 = new int[] {
		2130969233,
		2130969237,
		2130970087,
	};
	/**
	 * Two consecutive values.
	 */
	public static int[] styleableIdsCC2 = new int[] {
		16843436,
		16843437,
	};
	/**
	 * Five entries. Four are consecutive, then a gap before 2130968675.
	 */
	public static int[] styleableIdsDD2 = new int[] {
		2130968668,
		2130968669,
		2130968670,
		2130968671,
		2130968675,
	};
	/**
	 * Six consecutive values, 2130969492 to 2130969497.
	 */
	public static int[] styleableIdsEE2 = new int[] {
		2130969492,
		2130969493,
		2130969494,
		2130969495,
		2130969496,
		2130969497,
	};
	/**
	 * Seven entries, ending in four consecutive values.
	 */
	public static int[] styleableIdsFF2 = new int[] {
		16843296,
		16843916,
		2130969020,
		2130969840,
		2130969841,
		2130969842,
		2130969843,
	};
	/**
	 * 22 entries. Four consecutive smaller values, 16843191 to 16843194, also open styleableIdsX3.
	 */
	public static int[] styleableIdsNN2 = new int[] {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968675,
		2130968676,
		2130968940,
		2130969030,
		2130969212,
		2130969214,
		2130969215,
		2130969216,
		2130969219,
		2130969220,
		2130969771,
		2130969813,
		2130969821,
		2130969891,
		2130969892,
		2130970064,
	};
	/**
	 * Four entries.
	 */
	public static int[] styleableIdsI3 = new int[] {
		16842766,
		2130968776,
		2130969810,
		2130969847,
	};
	/**
	 * Eleven entries, ending in three consecutive values.
	 */
	public static int[] styleableIdsN3 = new int[] {
		16843277,
		2130968675,
		2130968969,
		2130968970,
		2130968971,
		2130968972,
		2130969663,
		2130969753,
		2130970154,
		2130970155,
		2130970156,
	};
	/**
	 * Ten entries. It starts with the same four consecutive values as the smaller part of
	 * styleableIdsNN2.
	 */
	public static int[] styleableIdsX3 = new int[] {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969252,
		2130969264,
		2130969265,
		2130969272,
		2130969273,
		2130969278,
	};
	/**
	 * 13 entries. Its last three values, 2130969882, 2130969891 and 2130969892, follow 2130969821
	 * in that order.
	 */
	public static int[] styleableIdsII3 = new int[] {
		16843237,
		2130968753,
		2130968778,
		2130968780,
		2130968781,
		2130968782,
		2130968783,
		2130969771,
		2130969813,
		2130969821,
		2130969882,
		2130969891,
		2130969892,
	};
	/**
	 * Eleven entries. Both values of styleableIdsW3 appear here, at positions 5 and 10.
	 */
	public static int[] styleableIdsJJ3 = new int[] {
		16843015,
		2130968738,
		2130968740,
		2130968742,
		2130968743,
		2130968748,
		2130968769,
		2130968785,
		2130969052,
		2130969059,
		2130970123,
	};
	/**
	 * Two consecutive values.
	 */
	public static int[] styleableIdsU3 = new int[] {
		2130969883,
		2130969884,
	};
	/**
	 * Five entries.
	 */
	public static int[] styleableIdsV3 = new int[] {
		2130968997,
		2130968999,
		2130969000,
		2130969002,
		2130969290,
	};
	/**
	 * Two entries, both also present in styleableIdsJJ3.
	 */
	public static int[] styleableIdsW3 = new int[] {
		2130968748,
		2130970123,
	};
	/**
	 * Two entries. The same pair appears in that order in styleableIdsJ0, styleableIdsK0,
	 * styleableIdsOO0, styleableIdsD2 and many other arrays.
	 */
	public static int[] styleableIdsZ3 = new int[] {
		2130969813,
		2130969821,
	};
	/**
	 * Seven entries, in two consecutive runs of four and three.
	 */
	public static int[] styleableIdsC4 = new int[] {
		2130970025,
		2130970026,
		2130970027,
		2130970028,
		2130970082,
		2130970083,
		2130970084,
	};
	/**
	 * Three entries. It shares its last two with styleableIdsH4 but has a different first value,
	 * so only position 0 differs.
	 */
	public static int[] styleableIdsD4 = new int[] {
		16843958,
		16844159,
		2130969369,
	};
	/**
	 * Three entries. It matches styleableIdsD4 except at position 0.
	 */
	public static int[] styleableIdsH4 = new int[] {
		16842804,
		16844159,
		2130969369,
	};
	/**
	 * Three entries.
	 */
	public static int[] styleableIdsL4 = new int[] {
		2130968675,
		2130968820,
		2130969282,
	};
	/**
	 * Five entries.
	 */
	public static int[] styleableIdsM4 = new int[] {
		2130969388,
		2130969390,
		2130969656,
		2130969900,
		2130970050,
	};
	/**
	 * Six entries, all smaller values. styleableIdsT4 contains five of them but not 16843232, so
	 * neither array is a superset of the other.
	 */
	public static int[] styleableIdsS4 = new int[] {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232,
	};
	/**
	 * 23 entries. The first 13 are smaller values, so the larger range begins at position 13.
	 */
	public static int[] styleableIdsT4 = new int[] {
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968593,
		2130968613,
		2130968615,
		2130968634,
		2130968916,
		2130969219,
		2130969220,
		2130969666,
		2130969828,
		2130970072,
	};
	/**
	 * Nine entries. Six consecutive smaller values sit at positions 1 to 6.
	 */
	public static int[] styleableIdsU4 = new int[] {
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969737,
		2130969893,
	};
	/**
	 * Six consecutive values, 2130969600 to 2130969605.
	 */
	public static int[] styleableIdsV4 = new int[] {
		2130969600,
		2130969601,
		2130969602,
		2130969603,
		2130969604,
		2130969605,
	};
	/**
	 * Ten entries. Three consecutive values, 2130969746 to 2130969748, sit at positions 6 to 8.
	 */
	public static int[] styleableIdsW4 = new int[] {
		2130968637,
		2130968640,
		2130969007,
		2130969645,
		2130969647,
		2130969697,
		2130969746,
		2130969747,
		2130969748,
		2130970093,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsX4 = new int[] {
		2130969669,
		2130969672,
	};
	/**
	 * Six entries.
	 */
	public static int[] styleableIdsY4 = new int[] {
		2130968643,
		2130968953,
		2130969293,
		2130969606,
		2130969646,
		2130969833,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsZ4 = new int[] {
		2130968973,
		2130969294,
	};
	/**
	 * Three consecutive values.
	 */
	public static int[] styleableIdsA4 = new int[] {
		2130969952,
		2130969953,
		2130969954,
	};
	/**
	 * Five entries, three smaller and then two larger.
	 */
	public static int[] styleableIdsBB4 = new int[] {
		16843093,
		16843097,
		16843173,
		2130969488,
		2130969813,
	};
	/**
	 * 16 entries, all in the larger range.
	 */
	public static int[] styleableIdsCC4 = new int[] {
		2130968616,
		2130968675,
		2130969030,
		2130969250,
		2130969251,
		2130969256,
		2130969257,
		2130969261,
		2130969262,
		2130969263,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969287,
		2130969550,
	};
	/**
	 * Eight entries, ending with the pair 2130969813, 2130969821 that recurs across this class.
	 */
	public static int[] styleableIdsDD4 = new int[] {
		2130969192,
		2130969259,
		2130969552,
		2130969681,
		2130969686,
		2130969688,
		2130969813,
		2130969821,
	};
	/**
	 * 36 entries (positions 0 to 35). Four smaller values come first, so the larger range begins
	 * at position 4.
	 */
	public static int[] styleableIdsEE4 = new int[] {
		16842931,
		16842964,
		16842973,
		16843039,
		2130968716,
		2130968999,
		2130969000,
		2130969018,
		2130969030,
		2130969192,
		2130969251,
		2130969253,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969269,
		2130969270,
		2130969274,
		2130969276,
		2130969278,
		2130969279,
		2130969550,
		2130969813,
		2130969821,
		2130969894,
		2130969895,
		2130969896,
		2130969897,
		2130970073,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsFF4 = new int[] {
		2130968817,
		2130969950,
	};
	/**
	 * 19 entries. Five consecutive values, 2130969862 to 2130969866, are followed by three more
	 * consecutive values.
	 */
	public static int[] styleableIdsGG4 = new int[] {
		2130968650,
		2130969004,
		2130969005,
		2130969006,
		2130969368,
		2130969539,
		2130969547,
		2130969651,
		2130969661,
		2130969674,
		2130969772,
		2130969862,
		2130969863,
		2130969864,
		2130969865,
		2130969866,
		2130970074,
		2130970075,
		2130970076,
	};
	/**
	 * Three entries.
	 */
	public static int[] styleableIdsHH4 = new int[] {
		16843126,
		16843465,
		2130969677,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsII4 = new int[] {
		2130969879,
	};
	/**
	 * Five entries. Each value also occurs in styleableIdsQ1.
	 */
	public static int[] styleableIdsJJ4 = new int[] {
		16842972,
		16843551,
		2130969335,
		2130969646,
		2130970134,
	};
	/**
	 * One entry, 2130969520, which is also the middle entry of styleableIdsI1.
	 */
	public static int[] styleableIdsKK4 = new int[] {
		2130969520,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsM4b = new int[] {
		2130969597,
		2130970125,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsP4 = new int[] {
		2130969680,
		2130969687,
	};
	/**
	 * Twelve entries. Positions 3 to 7 hold five consecutive values.
	 */
	public static int[] styleableIdsQ4 = new int[] {
		16842948,
		16842987,
		16842993,
		2130969114,
		2130969115,
		2130969116,
		2130969117,
		2130969118,
		2130969295,
		2130969770,
		2130969853,
		2130969868,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsS4b = new int[] {
		2130969243,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsT4b = new int[] {
		2130968705,
	};
	/**
	 * 13 entries, with three smaller values first.
	 */
	public static int[] styleableIdsV4b = new int[] {
		16842804,
		16843087,
		16843088,
		2130968675,
		2130968974,
		2130968977,
		2130969030,
		2130969170,
		2130969200,
		2130969656,
		2130969891,
		2130969892,
		2130970048,
	};
	/**
	 * 29 entries (positions 0 to 28), the same length as styleableIdsA but with different
	 * contents.
	 */
	public static int[] styleableIdsW4b = new int[] {
		16842804,
		16842970,
		16843039,
		16843087,
		16843088,
		16843296,
		16843364,
		2130968638,
		2130968639,
		2130968652,
		2130968664,
		2130968675,
		2130968822,
		2130968906,
		2130968976,
		2130969176,
		2130969192,
		2130969200,
		2130969221,
		2130969292,
		2130969749,
		2130969750,
		2130969797,
		2130969798,
		2130969799,
		2130969898,
		2130969907,
		2130970122,
		2130970135,
	};
	/**
	 * Ten entries. Two runs of five consecutive values are separated by a gap at 2130968940.
	 */
	public static int[] styleableIdsX4b = new int[] {
		2130968935,
		2130968936,
		2130968937,
		2130968938,
		2130968939,
		2130968941,
		2130968942,
		2130968943,
		2130968944,
		2130968945,
	};
	/**
	 * Eleven entries. The first seven are the consecutive values 2130968923 to 2130968929.
	 */
	public static int[] styleableIdsI5 = new int[] {
		2130968923,
		2130968924,
		2130968925,
		2130968926,
		2130968927,
		2130968928,
		2130968929,
		2130969813,
		2130969821,
		2130969891,
		2130969892,
	};
	/**
	 * 30 entries? No, eight entries. Its first five match the first five of styleableIdsK0.
	 */
	public static int[] styleableIdsJ5 = new int[] {
		16843039,
		16843040,
		16843840,
		2130968675,
		2130968700,
		2130968934,
		2130969813,
		2130969821,
	};
	/**
	 * 30 entries. Several runs of consecutive values begin at 2130970022.
	 */
	public static int[] styleableIdsP5 = new int[] {
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969190,
		2130969191,
		2130969285,
		2130969286,
		2130969598,
		2130970022,
		2130970023,
		2130970024,
		2130970029,
		2130970030,
		2130970031,
		2130970035,
		2130970036,
		2130970037,
		2130970038,
		2130970039,
		2130970043,
		2130970044,
		2130970045,
		2130970078,
		2130970079,
		2130970080,
		2130970085,
		2130970086,
		2130970087,
	};
	/**
	 * Three consecutive values.
	 */
	public static int[] styleableIdsT5 = new int[] {
		2130969850,
		2130969851,
		2130969852,
	};
	/**
	 * Ten entries, with one smaller value first.
	 */
	public static int[] styleableIdsU5 = new int[] {
		16843039,
		2130968614,
		2130968641,
		2130968672,
		2130968675,
		2130968676,
		2130969030,
		2130969540,
		2130969813,
		2130969821,
	};
	/**
	 * Five entries.
	 */
	public static int[] styleableIdsF6 = new int[] {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969721,
	};
	/**
	 * Two entries.
	 */
	public static int[] styleableIdsG6 = new int[] {
		16842960,
		2130968914,
	};
	/**
	 * Six entries, identical in order to styleableIdsH but a separate array object.
	 */
	public static int[] styleableIdsH6 = new int[] {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533,
	};
	/**
	 * One entry, also found in styleableIdsI and styleableIdsJ.
	 */
	public static int[] styleableIdsI6 = new int[] {
		16843161,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsJ6 = new int[] {
		2130968978,
	};
	/**
	 * 14 entries. Three smaller values come first, then eleven larger ones.
	 */
	public static int[] styleableIdsK6 = new int[] {
		16843044,
		16843045,
		16843074,
		2130969835,
		2130969861,
		2130969912,
		2130969913,
		2130969917,
		2130970032,
		2130970033,
		2130970034,
		2130970077,
		2130970089,
		2130970090,
	};
	/**
	 * One entry, equal to the last value of styleableIdsW3 and of styleableIdsJJ3.
	 */
	public static int[] styleableIdsL6 = new int[] {
		2130970123,
	};
	/**
	 * Three entries, all smaller values.
	 */
	public static int[] styleableIdsM6 = new int[] {
		16842754,
		16842994,
		16843087,
	};
	/**
	 * 27 entries. The consecutive run skips 2130969933, 2130969943 and 2130969946, so positions do
	 * not equal value minus 2130969920 after the first gap.
	 */
	public static int[] styleableIdsN6 = new int[] {
		2130969920,
		2130969921,
		2130969922,
		2130969923,
		2130969924,
		2130969925,
		2130969926,
		2130969927,
		2130969928,
		2130969929,
		2130969930,
		2130969931,
		2130969932,
		2130969934,
		2130969935,
		2130969936,
		2130969937,
		2130969938,
		2130969939,
		2130969940,
		2130969941,
		2130969942,
		2130969944,
		2130969945,
		2130969947,
		2130969948,
		2130969949,
	};
	/**
	 * 16 entries. The last four are the same as the last four of styleableIdsDD, in the same
	 * order.
	 */
	public static int[] styleableIdsP6 = new int[] {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969157,
		2130969167,
		2130969955,
		2130970010,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsD7 = new int[] {
		2130970005,
	};
	/**
	 * 74 entries (positions 0 to 73). Seven smaller values come first, followed by many short runs
	 * of consecutive values.
	 */
	public static int[] styleableIdsF7 = new int[] {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968721,
		2130968722,
		2130968723,
		2130968724,
		2130968725,
		2130968726,
		2130968727,
		2130968728,
		2130968729,
		2130968730,
		2130968731,
		2130968946,
		2130968947,
		2130968948,
		2130968949,
		2130968950,
		2130968951,
		2130968954,
		2130968955,
		2130969038,
		2130969039,
		2130969040,
		2130969041,
		2130969042,
		2130969043,
		2130969044,
		2130969045,
		2130969053,
		2130969054,
		2130969055,
		2130969056,
		2130969057,
		2130969058,
		2130969060,
		2130969061,
		2130969065,
		2130969194,
		2130969195,
		2130969196,
		2130969197,
		2130969203,
		2130969204,
		2130969205,
		2130969206,
		2130969692,
		2130969693,
		2130969694,
		2130969695,
		2130969696,
		2130969709,
		2130969710,
		2130969711,
		2130969734,
		2130969735,
		2130969736,
		2130969813,
		2130969821,
		2130969871,
		2130969872,
		2130969873,
		2130969874,
		2130969875,
		2130969876,
		2130969877,
		2130969904,
		2130969905,
		2130969906,
	};
	/**
	 * Three entries.
	 */
	public static int[] styleableIdsA8 = new int[] {
		16842804,
		2130969046,
		2130969047,
	};
	/**
	 * 30 entries. Like styleableIdsA, it contains the six consecutive values 2130968917 to
	 * 2130968922.
	 */
	public static int[] styleableIdsE8 = new int[] {
		16842927,
		16843072,
		2130968739,
		2130968830,
		2130968831,
		2130968917,
		2130968918,
		2130968919,
		2130968920,
		2130968921,
		2130968922,
		2130969387,
		2130969389,
		2130969541,
		2130969550,
		2130969654,
		2130969655,
		2130969721,
		2130969899,
		2130969901,
		2130969902,
		2130970049,
		2130970053,
		2130970054,
		2130970055,
		2130970056,
		2130970057,
		2130970058,
		2130970060,
		2130970061,
	};
	/**
	 * Nine entries. The first seven are smaller values.
	 */
	public static int[] styleableIdsF8 = new int[] {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968675,
		2130969831,
	};
	/**
	 * Twelve entries, all contained in styleableIdsT2 and styleableIdsQ1 as well.
	 */
	public static int[] styleableIdsP8 = new int[] {
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130970091,
	};
	/**
	 * Eleven entries.
	 */
	public static int[] styleableIdsQ8 = new int[] {
		16842960,
		2130968658,
		2130968910,
		2130968911,
		2130969024,
		2130969294,
		2130969643,
		2130969697,
		2130969869,
		2130970092,
		2130970094,
	};
	/**
	 * Five entries. The last four are consecutive.
	 */
	public static int[] styleableIdsR8 = new int[] {
		2130968914,
		2130969762,
		2130969763,
		2130969764,
		2130969765,
	};
	/**
	 * Five entries.
	 */
	public static int[] styleableIdsS8 = new int[] {
		16842752,
		16842970,
		2130969682,
		2130969685,
		2130970020,
	};
	/**
	 * Three entries.
	 */
	public static int[] styleableIdsT8 = new int[] {
		16842964,
		2130968675,
		2130968676,
	};
	/**
	 * One entry.
	 */
	public static int[] styleableIdsU8 = new int[] {
		16842948,
	};
	/**
	 * The last array initialized. It has three entries, all smaller values.
	 */
	public static int[] styleableIdsV8 = new int[] {
		16842960,
		16842994,
		16842995,
	};
}
