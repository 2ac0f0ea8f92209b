/*
 * Stand-in for the translation community server's Java client (com.lorralix.api.client.ApiClient).
 * It does the server's work itself, in this process: it keeps the accounts, the registered
 * applications with their source and target languages and their texts to translate, and the
 * translations users submit, each filed under its author. Its data starts from seed.txt beside
 * this class (read as a classpath resource) and lives in memory for the rest of the process;
 * nothing is written back. The server it stands for is this machine, reached by plain method
 * calls: it opens no connection, so the IOExceptions its methods declare are never thrown.
 * Only the members the SDK calls are here.
 */
package com.lorralix.api.client;

import com.lorralix.api.client.exception.AccountCreationException;
import com.lorralix.api.client.exception.AppNotFoundException;
import com.lorralix.api.client.exception.InvalidAccountException;
import com.lorralix.api.client.exception.LanguageSettingException;
import com.lorralix.api.client.exception.LanguageUnavailableException;
import com.lorralix.api.client.exception.LoginFailedException;
import com.lorralix.translation.Language;
import com.lorralix.translation.TranslationConfig;
import com.lorralix.translation.TranslationGroup;
import com.lorralix.translation.TranslationOption;
import com.lorralix.translation.client.exception.ApplicationNotFoundException;
import com.lorralix.translation.client.exception.LoadException;
import com.lorralix.translation.client.exception.SourceTextUnavailableException;
import com.lorralix.translation.client.exception.TargetLanguageUnavailableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A client of the translation server, for one application (or none, for account work). After a
 * successful login it carries the user's session token.
 */
public class ApiClient {

	private final String applicationCode;
	private String token;
	private String username;

	public ApiClient() {
		this(null);
	}

	public ApiClient(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	/**
	 * Logs in; on success this client acts for the user from then on.
	 */
	public LoginResult login(String username, String password) throws IOException, LoginFailedException {
		token = null;
		this.username = null;
		Server server = Server.get();
		String newToken = server.login(username, password);
		this.username = server.sessionUser(newToken);
		token = newToken;
		return new LoginResult(newToken);
	}

	/**
	 * The logged-in user's username, or null before a login.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * The code the server files this client's translations under: the logged-in user's username,
	 * or null before a login.
	 */
	public String getLanguageCode() {
		return username;
	}

	public void createAccount(String username, String password, String email, String firstName, String lastName)
			throws IOException, InvalidAccountException, AccountCreationException {
		Server.get().createAccount(username, password, email, firstName, lastName);
	}

	/**
	 * The settings of this client's application: its login rule and its source and target
	 * languages.
	 */
	public TranslationConfig loadTranslationGroups() throws IOException, AppNotFoundException {
		return Server.get().config(applicationCode);
	}

	/**
	 * The application's texts in the source language, each with the translations into the target
	 * language submitted so far.
	 */
	public TranslationGroup[] translate(int sourceLanguageId, int targetLanguageId)
			throws IOException, AppNotFoundException, LanguageSettingException, LanguageUnavailableException {
		return Server.get().groups(applicationCode, sourceLanguageId, targetLanguageId);
	}

	/**
	 * Files a translation of a text, with its description, under the logged-in user.
	 */
	public void submitTranslation(String translation, String description, int textId, int targetLanguageId)
			throws IOException, ApplicationNotFoundException, TargetLanguageUnavailableException,
			SourceTextUnavailableException, LoadException {
		Server.get().submit(applicationCode, token, translation, description, textId, targetLanguageId);
	}

	/**
	 * What a successful login returns.
	 */
	public static final class LoginResult {

		private final String token;

		LoginResult(String token) {
			this.token = token;
		}

		public String getToken() {
			return token;
		}
	}

	/**
	 * The server's data and work, one instance per process, loaded from seed.txt on first use.
	 */
	private static final class Server {

		private static Server instance;

		private final Map<Integer, LanguageRecord> languages = new LinkedHashMap<Integer, LanguageRecord>();
		private final Map<String, Application> applications = new LinkedHashMap<String, Application>();
		// keyed by the lower-case username: usernames are unique regardless of case
		private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
		private final Map<Integer, Text> texts = new LinkedHashMap<Integer, Text>();
		private final List<Translation> translations = new ArrayList<Translation>();
		private final Map<String, String> sessions = new LinkedHashMap<String, String>();

		static synchronized Server get() {
			if (instance == null) {
				Server server = new Server();
				server.load("seed.txt");
				instance = server;
			}
			return instance;
		}

		private void load(String resource) {
			InputStream in = ApiClient.class.getResourceAsStream(resource);
			if (in == null) {
				throw new IllegalStateException("Translation server seed data " + resource + " not found beside " + ApiClient.class.getName());
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				try {
					String line;
					int number = 0;
					while ((line = reader.readLine()) != null) {
						number++;
						if (line.trim().length() == 0 || line.startsWith("#")) {
							continue;
						}
						try {
							addRecord(line.split("\\|", -1));
						} catch (RuntimeException e) {
							throw new IllegalStateException(resource + ":" + number + ": bad record: " + line, e);
						}
					}
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + resource, e);
			}
		}

		private void addRecord(String[] fields) {
			String kind = fields[0];
			if (kind.equals("language") && fields.length == 4) {
				int id = Integer.parseInt(fields[1]);
				languages.put(id, new LanguageRecord(id, fields[2], fields[3]));
			} else if (kind.equals("application") && fields.length == 5) {
				applications.put(fields[1], new Application(fields[1], fields[2].equals("optional"), languageIds(fields[3]), languageIds(fields[4])));
			} else if (kind.equals("user") && fields.length == 6) {
				accounts.put(key(fields[1]), new Account(fields[1], fields[2], fields[3], fields[4], fields[5]));
			} else if (kind.equals("text") && fields.length == 6) {
				int id = Integer.parseInt(fields[1]);
				texts.put(id, new Text(id, fields[2], Integer.parseInt(fields[3]), fields[4], fields[5]));
			} else if (kind.equals("translation") && fields.length == 6) {
				translations.add(new Translation(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), fields[3], fields[4], fields[5]));
			} else {
				throw new IllegalArgumentException("unknown record kind or wrong field count");
			}
		}

		private List<Integer> languageIds(String list) {
			List<Integer> ids = new ArrayList<Integer>();
			for (String id : list.split(",")) {
				if (id.trim().length() > 0) {
					Integer languageId = Integer.valueOf(id.trim());
					if (!languages.containsKey(languageId)) {
						throw new IllegalArgumentException("unknown language " + languageId);
					}
					ids.add(languageId);
				}
			}
			return ids;
		}

		private static String key(String username) {
			return username == null ? null : username.toLowerCase(Locale.ROOT);
		}

		synchronized String login(String username, String password) throws LoginFailedException {
			Account account = accounts.get(key(username));
			if (account == null || !account.password.equals(password)) {
				throw new LoginFailedException("Invalid username or password");
			}
			String token = UUID.randomUUID().toString();
			sessions.put(token, account.username);
			return token;
		}

		synchronized String sessionUser(String token) {
			return token == null ? null : sessions.get(token);
		}

		synchronized void createAccount(String username, String password, String email, String firstName, String lastName)
				throws InvalidAccountException, AccountCreationException {
			if (username == null || username.length() == 0 || accounts.containsKey(key(username))) {
				throw new InvalidAccountException("Username is taken: " + username);
			}
			for (Account account : accounts.values()) {
				if (account.email.equalsIgnoreCase(email)) {
					throw new AccountCreationException("E-mail is in use: " + email);
				}
			}
			accounts.put(key(username), new Account(username, password, email, firstName, lastName));
		}

		private Application application(String code) throws AppNotFoundException {
			Application application = code == null ? null : applications.get(code);
			if (application == null) {
				throw new AppNotFoundException("No application registered under the code " + code);
			}
			return application;
		}

		private Language[] toLanguages(List<Integer> ids) {
			Language[] result = new Language[ids.size()];
			for (int i = 0; i < result.length; i++) {
				LanguageRecord language = languages.get(ids.get(i));
				result[i] = new Language(language.id, language.name);
			}
			return result;
		}

		synchronized TranslationConfig config(String code) throws AppNotFoundException {
			Application application = application(code);
			return new TranslationConfig(application.code, application.loginOptional,
					toLanguages(application.sourceLanguages), toLanguages(application.targetLanguages));
		}

		synchronized TranslationGroup[] groups(String code, int sourceLanguageId, int targetLanguageId)
				throws AppNotFoundException, LanguageSettingException, LanguageUnavailableException {
			Application application = application(code);
			if (!languages.containsKey(sourceLanguageId) || !languages.containsKey(targetLanguageId)) {
				throw new LanguageUnavailableException("Unknown language " + sourceLanguageId + " or " + targetLanguageId);
			}
			if (sourceLanguageId == targetLanguageId
					|| !application.sourceLanguages.contains(sourceLanguageId)
					|| !application.targetLanguages.contains(targetLanguageId)) {
				throw new LanguageSettingException("Application " + code + " does not translate from "
						+ sourceLanguageId + " into " + targetLanguageId);
			}
			String sourceCode = languages.get(sourceLanguageId).code;
			List<TranslationGroup> groups = new ArrayList<TranslationGroup>();
			for (Text text : texts.values()) {
				if (text.applicationCode.equals(code) && text.languageId == sourceLanguageId) {
					List<TranslationOption> options = new ArrayList<TranslationOption>();
					for (Translation translation : translations) {
						if (translation.textId == text.id && translation.languageId == targetLanguageId) {
							options.add(new TranslationOption(translation.text, translation.description, translation.author));
						}
					}
					groups.add(new TranslationGroup(text.id, new TranslationOption(text.text, text.description, sourceCode),
							options.toArray(new TranslationOption[0])));
				}
			}
			return groups.toArray(new TranslationGroup[0]);
		}

		synchronized void submit(String code, String token, String translation, String description, int textId, int targetLanguageId)
				throws ApplicationNotFoundException, TargetLanguageUnavailableException, SourceTextUnavailableException, LoadException {
			Application application = code == null ? null : applications.get(code);
			if (application == null) {
				throw new ApplicationNotFoundException("No application registered under the code " + code);
			}
			String author = sessionUser(token);
			if (author == null) {
				throw new LoadException("Log in to submit translations");
			}
			if (!application.targetLanguages.contains(targetLanguageId)) {
				throw new TargetLanguageUnavailableException("Application " + code + " does not take translations into " + targetLanguageId);
			}
			Text text = texts.get(textId);
			if (text == null || !text.applicationCode.equals(code)) {
				throw new SourceTextUnavailableException("Application " + code + " has no text " + textId);
			}
			translations.add(new Translation(textId, targetLanguageId, author, translation, description == null ? "" : description));
		}
	}

	private static final class LanguageRecord {
		final int id;
		final String code;
		final String name;

		LanguageRecord(int id, String code, String name) {
			this.id = id;
			this.code = code;
			this.name = name;
		}
	}

	private static final class Application {
		final String code;
		final boolean loginOptional;
		final List<Integer> sourceLanguages;
		final List<Integer> targetLanguages;

		Application(String code, boolean loginOptional, List<Integer> sourceLanguages, List<Integer> targetLanguages) {
			this.code = code;
			this.loginOptional = loginOptional;
			this.sourceLanguages = sourceLanguages;
			this.targetLanguages = targetLanguages;
		}
	}

	private static final class Account {
		final String username;
		final String password;
		final String email;
		final String firstName;
		final String lastName;

		Account(String username, String password, String email, String firstName, String lastName) {
			this.username = username;
			this.password = password;
			this.email = email;
			this.firstName = firstName;
			this.lastName = lastName;
		}
	}

	private static final class Text {
		final int id;
		final String applicationCode;
		final int languageId;
		final String text;
		final String description;

		Text(int id, String applicationCode, int languageId, String text, String description) {
			this.id = id;
			this.applicationCode = applicationCode;
			this.languageId = languageId;
			this.text = text;
			this.description = description;
		}
	}

	private static final class Translation {
		final int textId;
		final int languageId;
		final String author;
		final String text;
		final String description;

		Translation(int textId, int languageId, String author, String text, String description) {
			this.textId = textId;
			this.languageId = languageId;
			this.author = author;
			this.text = text;
			this.description = description;
		}
	}
}
